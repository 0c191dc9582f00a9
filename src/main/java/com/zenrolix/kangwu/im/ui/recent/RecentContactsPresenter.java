/*
 * Loads the recent-contacts list for its view and appends one group-notification entry to it.
 * loadRecentContacts fetches recent contacts through TeamHelper2 and on success hands them to
 * loadGroupNotifications. That method queries team-related system messages and then calls the
 * view's showRecentContacts once. A failed response code at either step shows nothing. Separately,
 * aitMessageObserver collects mention messages into aitMessagesBySession, keyed by session id.
 */
package com.zenrolix.kangwu.im.ui.recent;

import android.content.Context;

import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.im.entity.GroupNotifyEntity;
import com.zenrolix.kangwu.im.helper.TeamHelper2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecentContactsPresenter extends BasePresenterImpl<RecentContactsContract.RecentContactsView> implements RecentContactsContract.Presenter {

    /**
     * Maps a session id to the mention messages seen for it; a set, so a message it already holds
     * is not added twice.
     */
    private Map<String, Set<IMMessage>> aitMessagesBySession = new HashMap<>();
    private Observer<List<IMMessage>> aitMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // A null batch is ignored, and messages for which TeamMemberAitHelper.isAitMessage is
            // false are skipped.
            if (messages == null)
                return;
            for (IMMessage msg : messages) {
                if (TeamMemberAitHelper.isAitMessage(msg)) {
                    // The set for a session is created on its first mention and reused after that.
                    Set<IMMessage> set = aitMessagesBySession.get(msg.getSessionId());
                    if (set == null) {
                        set = new HashSet<>();
                        aitMessagesBySession.put(msg.getSessionId(), set);
                    }
                    set.add(msg);
                }
            }
        }
    };

    private final List<RecentContact> recentContacts = new ArrayList<>();
    private final List<SystemMessage> systemMessages = new ArrayList<>();

    public RecentContactsPresenter(Context context) {
        super(context);
    }

    public void loadRecentContacts() {
        TeamHelper2.queryRecentContacts(new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                // Only RES_SUCCESS continues; the result is cast unchecked to a list of recent
                // contacts and may be null.
                if (code == ResponseCode.RES_SUCCESS) {
                    loadGroupNotifications((List<RecentContact>) result);
                }
            }
        });
    }

    private void loadGroupNotifications(final List<RecentContact> recentContacts) {
        // 添加历史系统加人消息
        final List<SystemMessageType> typeList = new ArrayList<>(4);
        // The same four types are used for both the query and the unread count, so the count
        // covers exactly the kinds of message the entry can show.
        typeList.add(SystemMessageType.ApplyJoinTeam);
        typeList.add(SystemMessageType.DeclineTeamInvite);
        typeList.add(SystemMessageType.RejectTeamApply);
        typeList.add(SystemMessageType.TeamInvite);
        TeamHelper2.querySystemMessages(typeList, 0, 1, new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS) {
                    List<SystemMessage> messages = (List<SystemMessage>) result;
                    if (messages != null && messages.size() > 0) {
                        // Only the first returned message goes into the entry, together with the
                        // unread count over all four types.
                        int groupNotificationUnreadCount = TeamHelper2.getUnreadCount(typeList);
                        GroupNotifyEntity notifyEntity = new GroupNotifyEntity(messages.get(0), groupNotificationUnreadCount);
                        // The entry goes at the end of the contact list it was given; with a null
                        // list the view gets a one-item list holding just the entry.
                        if (recentContacts != null) {
                            recentContacts.add(notifyEntity);
                            if (view != null) {
                                view.showRecentContacts(recentContacts);
                            }
                        } else {
                            List<RecentContact> notificationOnly = new ArrayList<>(1);
                            notificationOnly.add(notifyEntity);
                            if (view != null) {
                                view.showRecentContacts(notificationOnly);
                            }
                        }
                    } else {
                        //没有消息
                        if (view != null) {
                            // With no messages, the contact list is passed on unchanged, and it
                            // may be null.
                            view.showRecentContacts(recentContacts);
                        }
                    }
                }
            }
        });
    }
}
