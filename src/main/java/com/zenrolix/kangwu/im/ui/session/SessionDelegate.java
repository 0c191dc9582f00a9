/*
 * Hosts the recent-contacts list inside this tab and routes a tapped entry by its session type.
 * Team chats and person-to-person chats open through ImGroupHelper, while the system entry pushes
 * NotificationDelegate onto the top delegate. That delegate's type comes from the fragment
 * arguments written by newInstance.
 */
package com.zenrolix.kangwu.im.ui.session;

import android.os.Bundle;
import android.view.View;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.helper.ImGroupHelper;
import com.zenrolix.kangwu.im.ui.recent.RecentContactsDelegate;
import com.zenrolix.kangwu.im.ui.systemnotice.NotificationDelegate;
import com.zenrolix.kangwu.ui.fragment.FragmentSwitcher;

/**
 * 会话页（底部第一个标签）：显示最近会话，点击打开单聊、群聊，或打开群通知列表
 */
public class SessionDelegate extends KangwuDelegate {

    /**
     * 点击“群通知”一行时打开的系统通知类型（NotificationDelegate 的 notification_type）
     */
    private static final String NOTIFICATION_TYPE_KEY = "notification_type";

    /**
     * Stores the type in the arguments Bundle so it survives recreation of the fragment.
     */
    public static SessionDelegate newInstance(int notificationType) {
        SessionDelegate delegate = new SessionDelegate();
        Bundle args = new Bundle();
        args.putInt(NOTIFICATION_TYPE_KEY, notificationType);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_session;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        if (toolbar != null) {
            toolbar.setTitle("会话");
            toolbar.setLeftTextVisibility(View.GONE);
        }
        RecentContactsDelegate recentDelegate = new RecentContactsDelegate();
        // The callback must be set before the list is built, which hands it to the adapter.
        recentDelegate.setCallback(new RecentContactsCallback() {
            @Override
            public void onItemClick(RecentContact recent) {
                openSession(recent);
            }

            // Unread totals are ignored in this callback.
            @Override
            public void onUnreadCountChange(int unreadCount) {
            }
        });
        FragmentSwitcher.replaceFragment(this, R.id.fl_container, recentDelegate, false);
    }

    private void openSession(RecentContact recent) {
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            // For a Team session the contact id is the team id.
            ImGroupHelper.startTeamChat(getContext(), recent.getContactId(), null);
        } else if (recent.getSessionType() == SessionTypeEnum.System) {
            // Falls back to 2 both when there are no arguments, e.g. the delegate was created with
            // new rather than newInstance, and when the key is missing.
            int type = getArguments() != null ? getArguments().getInt(NOTIFICATION_TYPE_KEY, 2) : 2;
            // Starts from the top delegate's support delegate, so the notification list opens over
            // the current top screen.
            getTopDelegate().getSupportDelegate().start(NotificationDelegate.newInstance(type));
        } else {
            // Every other session type, P2P included, opens a person-to-person chat with the
            // contact id.
            ImGroupHelper.startChat(getContext(), recent.getContactId());
        }
    }
}
