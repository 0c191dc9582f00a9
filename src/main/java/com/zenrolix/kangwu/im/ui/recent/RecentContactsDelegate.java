package com.zenrolix.kangwu.im.ui.recent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.drop.DropCover;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.common.ui.recyclerview.listener.SimpleClickListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.im.ui.recent.adapter.RecentListAdapter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 会话列表界面，最近联系人列表显示展示，请开发者注意
 */

public class RecentContactsDelegate extends BaseMvpDelegate implements RecentContactsContract.RecentContactsView {

    /**
     * Contacts whose tag has bit 0 set come first. Within each group the newest time comes first.
     */
    private static Comparator<RecentContact> contactComparator = new Comparator() {
        @Override
        public int compare(Object o, Object o1) {
            return compareByTagAndTime((RecentContact) o, (RecentContact) o1);
        }

        // The result is taken from the sign of the long difference rather than a cast to int, so
        // large time gaps keep the right order. For example, tags 3 and 2 give 1 − 0 = 1, so the
        // tag-3 contact sorts first.
        public int compareByTagAndTime(RecentContact r1, RecentContact r2) {
            long tag1 = r1.getTag() & 1L;
            long tag2 = r2.getTag() & 1L;
            long diff = tag1 - tag2;
            if (diff != 0L) {
                return diff > 0L ? -1 : 1;
            } else {
                diff = r1.getTime() - r2.getTime();
                return diff == 0L ? 0 : (diff > 0L ? -1 : 1);
            }
        }
    };

    /**
     * 最近联系人列表记录。
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;

    /**
     * The same list instance is handed to RecentListAdapter. Changes here show up only after a
     * notify call.
     */
    private List<RecentContact> recentContacts = null;

    // 拖拽
    private Map<String, RecentContact> pendingContacts;

    private RecentListAdapter adapter = null;

    private RecentContactsCallback callback = null;

    private SimpleClickListener<RecentListAdapter> clickListener = new SimpleClickListener<RecentListAdapter>() {

        @Override
        public void onItemClick(RecentListAdapter adapter, View view, int position) {
            if (callback != null) {
                RecentContact recent = adapter.getItem(position);
                callback.onItemClick(recent);
            }
        }

        @Override
        public void onItemLongClick(RecentListAdapter adapter, View view, int position) {
            showDeleteDialog(adapter.getItem(position), position);
        }

        @Override
        public void onItemChildClick(RecentListAdapter adapter, View view, int position) {
        }

        @Override
        public void onItemChildLongClick(RecentListAdapter adapter, View view, int position) {
        }
    };

    /**
     * Maps session id to the @ messages received since the last updateContacts. It is cleared on
     * every update.
     */
    private Map<String, Set<IMMessage>> aitMessages = new HashMap<>();

    private Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {

        @Override
        public void onEvent(List<IMMessage> iMMessages) {
            if (iMMessages != null) {
                for (IMMessage message : iMMessages) {
                    // Only @ messages are cached. Other messages reach the list through
                    // recentContactObserver.
                    if (!TeamMemberAitHelper.isAitMessage(message)) {
                        continue;
                    }
                    Set<IMMessage> cacheMessages = aitMessages.get(message.getSessionId());
                    if (cacheMessages == null) {
                        cacheMessages = new HashSet<>();
                        aitMessages.put(message.getSessionId(), cacheMessages);
                    }

                    cacheMessages.add(message);
                }
            }
        }
    };

    // observer

    Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            // While a drag is in progress, updates are held by contact id, so a later update for
            // the same contact replaces the earlier one. dropCompletedListener applies them when
            // the drag ends.
            if (!DropManager.getInstance().isTouchable()) {
                // 处于拖拽状态，缓存起来
                for (RecentContact r : messages) {
                    pendingContacts.put(r.getContactId(), r);
                }
            } else {
                updateContacts(messages);
            }
        }
    };

    Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Finds the contact whose latest message has this uuid. It gets -1 when there is none,
            // which the range check skips.
            int index = indexOfMessage(message.getUuid());
            if (index >= 0 && index < recentContacts.size()) {
                RecentContact recent = recentContacts.get(index);
                recent.setMsgStatus(message.getStatus());
                refreshItem(index);
            }
        }
    };

    Observer<RecentContact> recentDeletedObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recentContact) {
            if (recentContact != null) {
                //服务器删除最近联系人
                for (RecentContact item : recentContacts) {
                    if (TextUtils.equals(item.getContactId(), recentContact.getContactId()) &&
                            item.getSessionType() == recentContact.getSessionType()) {
                        recentContacts.remove(item);

                        refresh(true);

                        break;
                    }
                }
            } else {

                // A null contact is handled as every recent contact being deleted.
                recentContacts.clear();

                refresh(true);
            }
        }
    };

    TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            adapter.notifyDataSetChanged();
            sendRefreshBroadcast();
        }

        @Override
        public void onRemoveTeam(Team team) {
            sendRefreshBroadcast();
        }
    };

    TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> member) {

        }
    };

    ContactChangedObserver contactObserver = new ContactChangedObserver() {
        // Friend and blacklist changes only re-sort and redraw; the unread total is not
        // recomputed.
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            refresh(false);
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            refresh(false);
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            refresh(false);
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            refresh(false);
        }
    };

    DropCover.IDropCompletedListener dropCompletedListener = new DropCover.IDropCompletedListener() {
        @Override
        public void onCompleted(Object id, boolean explosive) {
            if (pendingContacts == null || pendingContacts.isEmpty()) {
                return;
            }

            // An explosive drop of a RecentContact discards that contact's held update. The string
            // id "0" discards all of them.
            if (explosive) {
                if (id instanceof RecentContact) {
                    RecentContact r = (RecentContact) id;
                    pendingContacts.remove(r.getContactId());
                } else if (id instanceof String) {
                    if (((String) id).contentEquals("0")) {
                        pendingContacts.clear();
                    }
                }
            }

            // Whatever is still held after the drop is applied now, and the map is emptied before
            // updateContacts runs.
            if (!pendingContacts.isEmpty()) {
                List<RecentContact> toBeUpdate = new ArrayList<>(pendingContacts.size());
                toBeUpdate.addAll(pendingContacts.values());
                pendingContacts.clear();
                updateContacts(toBeUpdate);
            }
        }
    };

    OnlineStateChangeObserver onlineStateObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // 更新 adapter
            refreshAdapter();
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected RecentContactsPresenter newPresenter() {
        return new RecentContactsPresenter(getContext());
    }

    @Override
    public Object getLayout() {
        return com.zenrolix.kangwu.im.R.layout.delegate_recent_contacts;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {

        // The list, adapter and pending map must exist before the observers are registered,
        // because the observers use all three.
        initRecyclerView();
        registerObservers(true);
        registerDropListener(true);
        registerOnlineStateObserver(true);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        recentContacts = new ArrayList<>();
        pendingContacts = new HashMap<>(3);
        adapter = new RecentListAdapter(mRecyclerView, recentContacts);
        adapter.setCallback(callback);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(clickListener);

        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // Item clicks and long clicks are turned off during a drag so they do not fire together
        // with it.
        DropManager.getInstance().setDropListener(new DropManager.IDropListener() {
            @Override
            public void onDropBegin() {
                clickListener.setShouldDetectGesture(false);
            }

            @Override
            public void onDropEnd() {
                clickListener.setShouldDetectGesture(true);
            }
        });
    }

    @Override
    public void showRecentContacts(List<RecentContact> contacts) {
        sortContacts(contacts);
        recentContacts.clear();
        if (contacts != null) {
            recentContacts.addAll(contacts);
        }
        refresh(true);
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLazyInitView(Bundle bundle) {
        super.onLazyInitView(bundle);
        ((RecentContactsPresenter) presenter).loadRecentContacts();
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    private void showDeleteDialog(final RecentContact recentContact, final int position) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity());
        alertDialog.setTitle(UserInfoHelper.getUserTitleName(recentContact.getContactId(), recentContact.getSessionType()));
        alertDialog.addItem(getString(com.zenrolix.kangwu.im.R.string.main_msg_list_delete_chatting), new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), recentContact.getSessionType());
                adapter.remove(position);
                // refresh is posted, so it runs on a later pass of the main loop after this click
                // handler returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        refresh(true);
                    }
                });
            }
        });
        alertDialog.show();
    }

    private void sortContacts(List<RecentContact> contacts) {
        // A null or empty list is returned as-is without sorting.
        if (contacts == null || contacts.size() == 0) {
            return;
        }
        Collections.sort(contacts, contactComparator);
    }

    /**
     * true registers and false unregisters. onDestroy calls this with false to undo every
     * registration made here.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(messageObserver, register);
        service.observeRecentContact(recentContactObserver, register);
        service.observeMsgStatus(messageStatusObserver, register);
        service.observeRecentContactDeleted(recentDeletedObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
        NIMClient.getService(SystemMessageObserver.class).observeUnreadCountChange(systemUnreadObserver, register);
    }

    /**
     * 系统消息未读数事件
     */
    private Observer<Integer> systemUnreadObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer unreadCount) {
            ((RecentContactsPresenter) presenter).loadRecentContacts();
        }
    };

    private int indexOfMessage(String uuid) {
        for (int i = 0; i < recentContacts.size(); i++) {
            RecentContact recent = recentContacts.get(i);
            if (TextUtils.equals(recent.getRecentMessageId(), uuid)) {
                return i;
            }
        }

        return -1;
    }

    private void registerDropListener(boolean register) {
        if (register) {
            DropManager.getInstance().addDropCompletedListener(dropCompletedListener);
        } else {
            DropManager.getInstance().removeDropCompletedListener(dropCompletedListener);
        }
    }

    /**
     * 注册/注销同步数据监听器
     */
    private UserInfoObserver userInfoObserver;

    /**
     * The observer is created once, so a later unregister passes the same instance that was
     * registered.
     */
    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    refresh(false);
                }
            };
        }

        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        }
    }

    public void updateContacts(List<RecentContact> contacts) {

        for (RecentContact contact : contacts) {
            // A contact matches an entry only when both its contact id and its session type are
            // equal.
            int index = -1;
            for (int i = 0; i < recentContacts.size(); i++) {
                if (contact.getContactId().equals(recentContacts.get(i).getContactId())
                        && contact.getSessionType() == (recentContacts.get(i).getSessionType())) {
                    index = i;
                    break;
                }
            }

            // An existing entry is removed and the new one appended. Its final place is set by the
            // sort in refresh.
            if (index >= 0) {
                recentContacts.remove(index);
            }

            recentContacts.add(contact);
            if (contact.getSessionType() == SessionTypeEnum.Team
                    && aitMessages.get(contact.getContactId()) != null) {
                TeamMemberAitHelper.setRecentContactAited(contact, aitMessages.get(contact.getContactId()));
            }
        }

        // The @ cache is dropped even for sessions that were not in this batch.
        aitMessages.clear();

        refresh(true);
    }

    /**
     * Always re-sorts and redraws. Only when unreadChanged is the total recounted, e.g. counts 3
     * and 2 report 5 to the callback.
     */
    private void refresh(boolean unreadChanged) {
        // 排序
        sortContacts(recentContacts);

        refreshAdapter();

        if (unreadChanged) {
            // 方便外部统计未读数目
            int unreadNum = 0;
            for (RecentContact r : recentContacts) {
                unreadNum += r.getUnreadCount();
            }

            if (callback != null) {
                callback.onUnreadCountChange(unreadNum);
            }
        }
    }

    protected void refreshItem(final int position) {
        // Posted to the UI thread, so message status events can call this from another thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(position);
            }
        });
    }

    private void registerOnlineStateObserver(boolean register) {
        // Both registration and unregistration are skipped when online state is disabled, so the
        // two calls stay paired.
        if (NimUIKit.enableOnlineState()) {
            NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateObserver, register);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Observers are unregistered in onDestroy rather than onDestroyView, so they stay active while
     * only the view is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);
        registerDropListener(false);
        registerOnlineStateObserver(false);
    }

    private void sendRefreshBroadcast() {
        // Broadcast on the app's command action with command 12. It is sent when teams are updated
        // or removed.
        Intent command = new Intent("android.intent.action.kw_command_re");
        Bundle bundle = new Bundle();
        bundle.putInt("command", 12);
        command.putExtras(bundle);
        getContext().sendBroadcast(command);
    }

}
