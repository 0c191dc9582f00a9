// Stand-in for the NIM IM SDK (com.netease.nimlib): internals of the in-process stand-in (state in standin.ImBackend).
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Collections;
import java.util.List;

import standin.ImBackend;

/** Relays ImBackend changes that concern the signed-in account to the SDK's observers. */
public final class Hub {
    public static final ObserverList<List<IMMessage>> receiveMessage = new ObserverList<>();
    public static final ObserverList<List<RecentContact>> recentContact = new ObserverList<>();
    public static final ObserverList<IMMessage> msgStatus = new ObserverList<>();
    public static final ObserverList<RecentContact> recentDeleted = new ObserverList<>();
    public static final ObserverList<Integer> systemUnread = new ObserverList<>();
    public static final ObserverList<SystemMessage> systemMessage = new ObserverList<>();
    public static final ObserverList<List<Team>> teamUpdate = new ObserverList<>();
    public static final ObserverList<Team> teamRemove = new ObserverList<>();

    static {
        ImBackend.addListener(new ImBackend.Listener() {
            @Override
            public void onMessage(ImBackend.Message m) {
                String me = ImBackend.currentAccount();
                if (me != null && !me.equals(m.from) && sees(me, m)) {
                    // Each backend message fires its own one-element list, while the NIM SDK's
                    // receive-message observer can deliver several messages in one list.
                    receiveMessage.fire(Collections.<IMMessage>singletonList(MessageImpl.of(m, me)));
                }
            }

            @Override
            public void onMessageStatus(ImBackend.Message m) {
                String me = ImBackend.currentAccount();
                if (me != null && sees(me, m)) msgStatus.fire(MessageImpl.of(m, me));
            }

            @Override
            public void onRecentChanged(String owner, List<ImBackend.Recent> recents) {
                if (owner.equals(ImBackend.currentAccount())) recentContact.fire(RecentContactImpl.list(recents));
            }

            @Override
            public void onRecentDeleted(String owner, ImBackend.Recent recent) {
                if (owner.equals(ImBackend.currentAccount())) recentDeleted.fire(new RecentContactImpl(recent));
            }

            @Override
            public void onSystemMessage(ImBackend.SysMessage m) {
                if (m.owner.equals(ImBackend.currentAccount())) systemMessage.fire(SystemMessage.of(m));
            }

            @Override
            public void onSystemUnreadChanged(String owner, int unread) {
                if (owner.equals(ImBackend.currentAccount())) systemUnread.fire(unread);
            }

            @Override
            public void onTeamUpdated(ImBackend.Team team) {
                String me = ImBackend.currentAccount();
                if (me != null && team.member(me) != null) {
                    teamUpdate.fire(Collections.<Team>singletonList(new TeamImpl(team)));
                }
            }

            @Override
            public void onTeamRemoved(ImBackend.Team team, List<String> accounts) {
                if (accounts.contains(ImBackend.currentAccount())) teamRemove.fire(new TeamImpl(team));
            }
        });
    }

    private Hub() {}

    /** Loads the class (and so installs the relay). */
    public static void install() {
    }

    /** Forgets every registered observer (a new app process starts with none). */
    public static void clear() {
        receiveMessage.clear();
        recentContact.clear();
        msgStatus.clear();
        recentDeleted.clear();
        systemUnread.clear();
        systemMessage.clear();
        teamUpdate.clear();
        teamRemove.clear();
    }

    static boolean sees(String account, ImBackend.Message m) {
        if (m.sessionType == ImBackend.SESSION_TEAM) {
            ImBackend.Team t = ImBackend.getTeam(m.to);
            return t != null && t.member(account) != null;
        }
        return account.equals(m.from) || account.equals(m.to);
    }
}
