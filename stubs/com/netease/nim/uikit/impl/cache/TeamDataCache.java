// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.impl.Main;
import com.netease.nimlib.impl.TeamImpl;
import com.netease.nimlib.impl.TeamMemberImpl;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

import standin.ImBackend;

/** Teams and members straight from ImBackend; callbacks run on the main Looper. */
public class TeamDataCache {
    private static final TeamDataCache instance = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return instance;
    }

    /** success with the team, or false / null / 404 when there is no such team. */
    public void fetchTeamById(String tid, final SimpleCallback<Team> callback) {
        final Team team = TeamImpl.of(ImBackend.getTeam(tid));
        Main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onResult(team != null, team, team != null ? 200 : ImBackend.ERR_NOT_FOUND);
            }
        });
    }

    /** success with the team's members, or false / null / 404 when there is no such team. */
    public void fetchTeamMemberList(String tid, final SimpleCallback<List<TeamMember>> callback) {
        final boolean found = ImBackend.getTeam(tid) != null;
        final List<TeamMember> members = found ? TeamMemberImpl.list(ImBackend.getMembers(tid)) : null;
        Main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onResult(found, members, found ? 200 : ImBackend.ERR_NOT_FOUND);
            }
        });
    }
}
