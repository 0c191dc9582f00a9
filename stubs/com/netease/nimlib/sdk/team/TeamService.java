// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.impl.Future;
import com.netease.nimlib.impl.TeamImpl;
import com.netease.nimlib.impl.TeamMemberImpl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.ImBackend;

/** Team operations of the signed-in account (the signed-in account is "me"). */
public class TeamService {

    private static String me() {
        return ImBackend.currentAccount();
    }

    /** me accepts inviter's invitation to tid and joins. */
    public InvocationFuture<Void> acceptInvite(String tid, String inviter) {
        if (me() == null) return Future.failed(ImBackend.ERR_AUTH);
        // The invitation is answered in ImBackend, in this process, before the future is returned;
        // the SDK sends the request to the NIM server instead and reports the outcome to the
        // future's callback later.
        return Future.of(ImBackend.answerInvite(tid, me(), inviter, true, null), null);
    }

    public InvocationFuture<Void> declineInvite(String tid, String inviter, String reason) {
        if (me() == null) return Future.failed(ImBackend.ERR_AUTH);
        return Future.of(ImBackend.answerInvite(tid, me(), inviter, false, reason), null);
    }

    /** me asks to join: 200 with the team when joined, 808 when the application awaits a manager, 809 already a member. */
    public InvocationFuture<Team> applyJoinTeam(String tid, String postscript) {
        if (me() == null) return Future.failed(ImBackend.ERR_AUTH);
        int code = ImBackend.applyJoinTeam(tid, me(), postscript);
        return Future.of(code, (Team) TeamImpl.of(ImBackend.getTeam(tid)));
    }

    private static boolean managing(String tid) {
        ImBackend.Member m = ImBackend.getMember(tid, me());
        return m != null && (m.type == ImBackend.MEMBER_OWNER || m.type == ImBackend.MEMBER_MANAGER);
    }

    /** Owner or a manager lets account in. */
    public InvocationFuture<Void> passApply(String tid, String account) {
        if (me() == null) return Future.failed(ImBackend.ERR_AUTH);
        if (ImBackend.getTeam(tid) != null && !managing(tid)) return Future.failed(ImBackend.ERR_FORBIDDEN);
        return Future.of(ImBackend.answerApply(tid, account, true, null), null);
    }

    public InvocationFuture<Void> rejectApply(String tid, String account, String reason) {
        if (me() == null) return Future.failed(ImBackend.ERR_AUTH);
        if (ImBackend.getTeam(tid) != null && !managing(tid)) return Future.failed(ImBackend.ERR_FORBIDDEN);
        return Future.of(ImBackend.answerApply(tid, account, false, reason), null);
    }

    /** Only the owner names managers; the result is the changed members. */
    public InvocationFuture<List<TeamMember>> addManagers(String tid, List<String> accounts) {
        return setManagers(tid, accounts, true);
    }

    public InvocationFuture<List<TeamMember>> removeManagers(String tid, List<String> accounts) {
        return setManagers(tid, accounts, false);
    }

    private InvocationFuture<List<TeamMember>> setManagers(String tid, List<String> accounts, boolean manager) {
        ImBackend.Team t = ImBackend.getTeam(tid);
        if (t == null) return Future.failed(ImBackend.ERR_NOT_FOUND);
        if (me() == null || !me().equals(t.owner)) return Future.failed(ImBackend.ERR_FORBIDDEN);
        ImBackend.setManagers(tid, accounts, manager);
        List<ImBackend.Member> changed = new ArrayList<>();
        for (String a : accounts) {
            ImBackend.Member m = t.member(a);
            if (m != null) changed.add(m);
        }
        return Future.success(TeamMemberImpl.list(changed));
    }

    public InvocationFuture<Void> updateMyTeamNick(String tid, String nick) {
        if (me() == null) return Future.failed(ImBackend.ERR_AUTH);
        return Future.of(ImBackend.setMemberNick(tid, me(), nick), null);
    }

    public InvocationFuture<Void> muteTeam(String tid, TeamMessageNotifyTypeEnum notifyType) {
        if (me() == null) return Future.failed(ImBackend.ERR_AUTH);
        return Future.of(ImBackend.setMemberNotify(tid, me(), notifyType.getValue()), null);
    }

    public InvocationFuture<Void> updateTeam(String tid, TeamFieldEnum field, Serializable value) {
        return updateTeamFields(tid, Collections.singletonMap(field, value));
    }

    /**
     * Name, Introduce, Announcement, ICON take text; the four modes take their enum (or its int value).
     * Needs the owner or a manager, or anyone when the team's update mode is All.
     */
    public InvocationFuture<Void> updateTeamFields(String tid, Map<TeamFieldEnum, Serializable> fields) {
        ImBackend.Team t = ImBackend.getTeam(tid);
        if (t == null) return Future.failed(ImBackend.ERR_NOT_FOUND);
        if (me() == null || t.member(me()) == null) return Future.failed(ImBackend.ERR_FORBIDDEN);
        if (!managing(tid) && t.updateMode != TeamUpdateModeEnum.All.getValue()) return Future.failed(ImBackend.ERR_FORBIDDEN);
        String name = null, intro = null, announcement = null, icon = null;
        Integer verify = null, invite = null, update = null, beInvite = null;
        for (Map.Entry<TeamFieldEnum, Serializable> e : fields.entrySet()) {
            Serializable v = e.getValue();
            if (e.getKey() == null) continue;
            switch (e.getKey()) {
                case Name:
                    name = v == null ? null : v.toString();
                    break;
                case Introduce:
                    intro = v == null ? null : v.toString();
                    break;
                case Announcement:
                    announcement = v == null ? null : v.toString();
                    break;
                case ICON:
                    icon = v == null ? null : v.toString();
                    break;
                case VerifyType:
                    verify = v instanceof VerifyTypeEnum ? ((VerifyTypeEnum) v).getValue() : intOf(v);
                    break;
                case InviteMode:
                    invite = v instanceof TeamInviteModeEnum ? ((TeamInviteModeEnum) v).getValue() : intOf(v);
                    break;
                case TeamUpdateMode:
                    update = v instanceof TeamUpdateModeEnum ? ((TeamUpdateModeEnum) v).getValue() : intOf(v);
                    break;
                case BeInviteMode:
                    beInvite = v instanceof TeamBeInviteModeEnum ? ((TeamBeInviteModeEnum) v).getValue() : intOf(v);
                    break;
                default:
                    break;
            }
        }
        if (name != null || intro != null || announcement != null || icon != null) {
            ImBackend.updateTeam(tid, name, icon, intro, announcement, null);
        }
        if (verify != null || invite != null || update != null || beInvite != null) {
            ImBackend.updateTeamModes(tid, verify, invite, update, beInvite);
        }
        return Future.success(null);
    }

    private static Integer intOf(Serializable v) {
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? null : Integer.valueOf(v.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
