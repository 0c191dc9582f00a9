/*
 * Turns an IM system message into display text and decides whether the user must respond to it.
 * Team-related text shows the team name from GroupCache and falls back to the raw team id when no
 * name is cached.
 */
package com.zenrolix.kangwu.im.helper;

import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.zenrolix.kangwu.im.cache.GroupCache;
import com.zenrolix.kangwu.im.entity.GroupEntity;

/**
 * 系统消息的显示文字与是否可处理
 */
public class SystemMessageHelper {

    /**
     * 发起人另行显示，这里是消息所说的事，如 "邀请你加入群 内科群"
     */
    public static String getContentText(SystemMessage message) {
        // The name is looked up before the type check, so the cache is consulted for every
        // message, including friend requests whose text does not use it.
        String teamName = getTeamName(message.getTargetId());
        SystemMessageType type = message.getType();
        if (type == SystemMessageType.AddFriend) {
            return "请求添加你为好友";
        } else if (type == SystemMessageType.ApplyJoinTeam) {
            return "申请加入群 " + teamName;
        } else if (type == SystemMessageType.TeamInvite) {
            return "邀请你加入群 " + teamName;
        } else if (type == SystemMessageType.DeclineTeamInvite) {
            return "拒绝了群 " + teamName + " 的邀请";
        } else if (type == SystemMessageType.RejectTeamApply) {
            return "拒绝了你加入群 " + teamName + " 的申请";
        }
        // Types not matched above fall back to the message's own content string unchanged.
        return message.getContent();
    }

    /**
     * 好友请求、入群申请和入群邀请需要用户处理
     */
    public static boolean isActionable(SystemMessage message) {
        SystemMessageType type = message.getType();
        return type == SystemMessageType.AddFriend
                || type == SystemMessageType.ApplyJoinTeam
                || type == SystemMessageType.TeamInvite;
    }

    private static String getTeamName(String teamId) {
        GroupEntity group = GroupCache.getInstance().getGroupInfo(teamId);
        // Uses the cached name only when both the entry and its name are present; otherwise shows
        // the id, e.g. an uncached team 12345 gives "申请加入群 12345".
        return group != null && group.getName() != null ? group.getName() : teamId;
    }
}
