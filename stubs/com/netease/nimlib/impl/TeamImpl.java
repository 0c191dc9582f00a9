// Stand-in for the NIM IM SDK (com.netease.nimlib): internals of the in-process stand-in (state in standin.ImBackend).
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import standin.ImBackend;

/** A live view of a backend team. */
public class TeamImpl implements Team {
    private transient ImBackend.Team team;
    private final String id;

    public TeamImpl(ImBackend.Team team) {
        this.team = team;
        this.id = team.id;
    }

    public static TeamImpl of(ImBackend.Team team) {
        return team == null ? null : new TeamImpl(team);
    }

    /** After a trip through a Bundle the backend team is looked up again by id. */
    private ImBackend.Team t() {
        if (team == null) team = ImBackend.getTeam(id);
        return team;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return t().name;
    }

    @Override
    public String getIcon() {
        return t().icon;
    }

    @Override
    public String getIntroduce() {
        return t().intro;
    }

    @Override
    public int getMemberCount() {
        return t().memberCount();
    }

    @Override
    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        ImBackend.Member m = t().member(ImBackend.currentAccount());
        return TeamMessageNotifyTypeEnum.typeOfValue(m == null ? ImBackend.NOTIFY_ALL : m.notify);
    }

    @Override
    public VerifyTypeEnum getVerifyType() {
        return VerifyTypeEnum.typeOfValue(t().verifyType);
    }

    @Override
    public TeamInviteModeEnum getTeamInviteMode() {
        return TeamInviteModeEnum.typeOfValue(t().inviteMode);
    }

    @Override
    public TeamUpdateModeEnum getTeamUpdateMode() {
        return TeamUpdateModeEnum.typeOfValue(t().updateMode);
    }

    @Override
    public TeamBeInviteModeEnum getTeamBeInviteMode() {
        return TeamBeInviteModeEnum.typeOfValue(t().beInviteMode);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TeamImpl && ((TeamImpl) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
