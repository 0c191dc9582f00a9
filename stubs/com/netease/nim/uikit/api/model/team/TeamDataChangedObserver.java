// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TeamDataChangedObserver {
    void onUpdateTeams(List<Team> teams);

    void onRemoveTeam(Team team);
}
