/*
 * Wraps a NetEase IM TeamMember as a contact row, taking the display name from TeamHelper, the
 * type from the member's role and the nickname from the team nick. The avatar is fetched through
 * NimUIKit's user info provider on each call, not stored. A member made from only a name and type
 * has no TeamMember, so its avatar and IM account are null.
 */
package com.zenrolix.kangwu.im.entity;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 群成员实体类
 */

public class GroupMemberEntity extends ContactEntity {
    private TeamMember member;

    /**
     * The type argument goes to the base constructor, while setType always records the Normal
     * role.
     */
    public GroupMemberEntity(String name, int type) {
        super(-1, name, type);
        setType(TeamMemberType.Normal.getValue());
        member = null;
    }

    /**
     * Reads the member's type and team nick, so member must not be null.
     */
    public GroupMemberEntity(TeamMember member) {
        super(-1, getMemberName(member), 11);
        setType(member.getType().getValue());
        setNickName(member.getTeamNick());
        this.member = member;
    }

    @Override
    public Object getAvatar() {
        String ret = null;
        if(member != null) {
            // The result is null when the provider has no user info for the account.
            UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(member.getAccount());
            ret = userInfo == null ? null : userInfo.getAvatar();
        }
        return ret;
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public String getImAccount() {
        return member != null ? member.getAccount() : null;
    }

    /**
     * Static because it is called inside the super(...) argument list, where instance methods
     * cannot be used.
     */
    private static String getMemberName(TeamMember member) {
        String teamId = member.getTid();
        String account = member.getAccount();
        return TeamHelper.getDisplayNameWithoutMe(teamId, account);
    }
}
