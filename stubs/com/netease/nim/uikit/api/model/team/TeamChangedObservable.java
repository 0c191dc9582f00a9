// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.impl.Main;
import com.netease.nimlib.impl.TeamImpl;
import com.netease.nimlib.impl.TeamMemberImpl;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ImBackend;

/** Changes to the signed-in account's teams and their members, told on the main Looper. */
public class TeamChangedObservable {
    private final List<TeamDataChangedObserver> teamObservers = new CopyOnWriteArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new CopyOnWriteArrayList<>();

    public TeamChangedObservable() {
        ImBackend.addListener(new ImBackend.Listener() {
            @Override
            public void onTeamUpdated(ImBackend.Team team) {
                String me = ImBackend.currentAccount();
                if (me == null || team.member(me) == null) return;
                final List<Team> teams = Collections.<Team>singletonList(new TeamImpl(team));
                Main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (TeamDataChangedObserver o : teamObservers) o.onUpdateTeams(teams);
                    }
                });
            }

            @Override
            public void onTeamRemoved(ImBackend.Team team, List<String> accounts) {
                if (!accounts.contains(ImBackend.currentAccount())) return;
                final Team t = new TeamImpl(team);
                Main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (TeamDataChangedObserver o : teamObservers) o.onRemoveTeam(t);
                    }
                });
            }

            @Override
            public void onMembersChanged(String tid, List<ImBackend.Member> updated, List<ImBackend.Member> removed) {
                final List<TeamMember> up = TeamMemberImpl.list(updated);
                final List<TeamMember> gone = TeamMemberImpl.list(removed);
                Main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (TeamMemberDataChangedObserver o : memberObservers) {
                            if (!up.isEmpty()) o.onUpdateTeamMember(up);
                            if (!gone.isEmpty()) o.onRemoveTeamMember(gone);
                        }
                    }
                });
            }
        });
    }

    public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!teamObservers.contains(observer)) teamObservers.add(observer);
        } else {
            teamObservers.remove(observer);
        }
    }

    public synchronized void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!memberObservers.contains(observer)) memberObservers.add(observer);
        } else {
            memberObservers.remove(observer);
        }
    }

    /** Forgets every registered observer (NimUIKit.init: a new app process starts with none). */
    public void clear() {
        teamObservers.clear();
        memberObservers.clear();
    }
}
