// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.impl.Hub;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/** Teams of the signed-in account changed / went away (dismissed, quit, kicked). */
public class TeamServiceObserver {

    public TeamServiceObserver() {
        Hub.install();
    }

    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        Hub.teamUpdate.register(observer, register);
    }

    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        Hub.teamRemove.register(observer, register);
    }
}
