/*
 * Screen listing either friend requests or team notices, chosen by the notification_type argument,
 * which sends user actions on to NotificationPresenter. It embeds a MessageListDelegate, acts as
 * that list's click listener, and gets lists back through showMessages. Accepting from a row goes
 * straight to the presenter, while tapping a pending row opens a detail page. A join request
 * answered on that page comes back through onActivityResult with request code 10011. The
 * presenter's observer is registered in initWidgets and removed in onDestroy.
 */
package com.zenrolix.kangwu.im.ui.systemnotice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.helper.SystemMessageHelper;
import com.zenrolix.kangwu.im.ui.contactdetail.ContactDetailsDelegate;
import com.zenrolix.kangwu.im.ui.group.info.GroupInfoActivity;
import com.zenrolix.kangwu.im.ui.group.joingroup.JoinGroupApplyActivity;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.fragment.FragmentSwitcher;

import java.util.ArrayList;
import java.util.List;

public class NotificationDelegate extends BaseMvpDelegate implements NotificationContract.NotificationView, MessageAdapter.OnMessageActionListener {

    /**
     * A value of 1 picks the friend request title, and any other value the team title. The type
     * list is built only for 1 and 2, so other values leave messageTypes null.
     */
    private int notificationType;
    
    private MessageListDelegate messageListFragment = null;
    /**
     * Set only when a join request is opened from the list, and read when the reply screen
     * returns.
     */
    private SystemMessage pendingMessage = null; // 待处理消息。
    private List<SystemMessageType> messageTypes = null;
    
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static NotificationDelegate newInstance(int notificationType){
        Bundle bundle = new Bundle();
        NotificationDelegate fragment = new NotificationDelegate();
        bundle.putInt("notification_type", notificationType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_notification;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        // 根据消息类型，设置标题栏的标题。
        initMessageTypes(notificationType);
        if (null != toolbar) {
            if (notificationType == 1) {
                toolbar.setTitle(R.string.new_friends);
            } else {
                toolbar.setTitle(R.string.group_notify);
            }
        }
        // 将列表Fragment添加到此页面。
        messageListFragment = new MessageListDelegate();
        // Must run before the fragment builds its view, since MessageListDelegate hands its
        // listener to the adapter only during that setup.
        messageListFragment.setListener(this);
        FragmentSwitcher.replaceFragment(this, R.id.fl_container, messageListFragment, false);
        // 注册系统消息的监听器。
        ((NotificationPresenter) presenter).register();
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to 1 when the argument is missing. With no arguments at all the field stays
            // 0, which gets the team title and no type list.
            notificationType = bundle.getInt("notification_type",1);
        }
    }

    protected NotificationPresenter newPresenter() {
        return new NotificationPresenter(getContext());
    }

    @Override
    public void onLazyInitView(Bundle out) {
        // After the base setup, loads the first 20 notices of this page's types from offset 0, so
        // messageTypes must already be built by initWidgets.
        super.onLazyInitView(out);

        // 加载消息列表。
        ((NotificationPresenter) presenter).loadMessages(messageTypes, 0, 20);

    }

    @Override
    public void showMessages(List<SystemMessage> messages) {
        if (messageListFragment != null) {
            messageListFragment.setMessages(messages);
        }
    }

    @Override
    public void onError(String prompt) {
        // The presenter also sends success texts through this method; the redraw makes in-place
        // status changes visible.
        toast(prompt);
        // 刷新列表中消息的状态。
        refreshList();
    }

    public void refreshList() {
        if (messageListFragment != null) {
            messageListFragment.refresh();
        }
    }

    @Override
    public void onAccept(View view, SystemMessage message) {
        ((NotificationPresenter) presenter).handleMessage(message, true);
    }

    @Override
    public void onItemClick(View view, SystemMessage message) {
        String account = message.getFromAccount();
        SystemMessageStatus status = message.getStatus();
        // Only pending notices react to a tap, and passed, declined or expired ones do nothing.
        // Friend requests open the contact page, join requests open the reply screen for a result,
        // and team invites open the group info page.
        if (status == SystemMessageStatus.init) {
            if (message.getType() == SystemMessageType.AddFriend) {
                // 好友请求 -》 查看申请信息。
                if (account != null) {
                    ContactDetailsDelegate delegate =
                            ContactDetailsDelegate.newInstance(-1, account, 3, message.getContent());
                    getTopDelegate().getSupportDelegate().start(delegate);
                }
            } else if (message.getType() == SystemMessageType.ApplyJoinTeam) {
                // 加群请求 -》 填写回复信息。
                if (account != null) {
                    // 记录当前被选中的待处理消息。
                    pendingMessage = message;
                    // 显示处理界面。
                    JoinGroupApplyActivity.start(this,
                            message.getTargetId(),
                            account,
                            SystemMessageHelper.getContentText(message),
                            message.getContent(),
                            10011
                    );
                }
            } else if (message.getType() == SystemMessageType.TeamInvite) {
                // 群邀请 -》 查看群资料页。
                GroupInfoActivity.start(
                        getContext(),
                        message.getTargetId(),
                        2,
                        message.getFromAccount()
                );
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 10011 with a recorded message marks it passed, both in the
        // SDK and on the object, and then redraws; any other result leaves it pending.
        if (resultCode == Activity.RESULT_OK) {
            // 接受入群申请。
            if (requestCode == 10011 && pendingMessage != null) {
                ((NotificationPresenter) presenter).updateStatus(pendingMessage, SystemMessageStatus.passed);
                messageListFragment.refresh();
            }
        }
    }

    /**
     * Resume and stop both reset unread counts for this page's types, so notices that arrive while
     * the page is visible are cleared again when it is left.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((NotificationPresenter) presenter).setMessageTypes(messageTypes);
    }

    private void initMessageTypes(int type) {
        // Type 1 lists friend requests only; type 2 lists four team types: join applications,
        // declined invites, rejected applications and invites.
        if (type == 1) {
            messageTypes = new ArrayList<>(1);
            messageTypes.add(SystemMessageType.AddFriend);
        } else if (type == 2) {
            messageTypes = new ArrayList<>(4);
            messageTypes.add(SystemMessageType.ApplyJoinTeam);
            messageTypes.add(SystemMessageType.DeclineTeamInvite);
            messageTypes.add(SystemMessageType.RejectTeamApply);
            messageTypes.add(SystemMessageType.TeamInvite);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        ((NotificationPresenter) presenter).setMessageTypes(messageTypes);
    }

    /**
     * Unregisters before the base teardown, matching the register call in initWidgets so the
     * observer does not stay attached.
     */
    @Override
    public void onDestroy() {
        // 取消注册系统消息的接收监听器。
        ((NotificationPresenter) presenter).unregister();
        super.onDestroy();
    }

}
