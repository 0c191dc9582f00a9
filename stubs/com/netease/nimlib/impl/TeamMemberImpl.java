// Stand-in for the NIM IM SDK (com.netease.nimlib): internals of the in-process stand-in (state in standin.ImBackend).
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

import standin.ImBackend;

/** A copy of a backend team member. */
public class TeamMemberImpl implements TeamMember {
    private final String tid;
    private final String account;
    private final TeamMemberType type;
    private final String nick;

    public TeamMemberImpl(ImBackend.Member m) {
        tid = m.tid;
        account = m.account;
        type = TeamMemberType.typeOfValue(m.type);
        nick = m.nick;
    }

    public static List<TeamMember> list(List<ImBackend.Member> members) {
        List<TeamMember> r = new ArrayList<>();
        for (ImBackend.Member m : members) r.add(new TeamMemberImpl(m));
        return r;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public TeamMemberType getType() {
        return type;
    }

    @Override
    public String getTeamNick() {
        return nick;
    }
}
