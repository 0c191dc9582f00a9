/*
 * Provides thin static wrappers over the NetEase IM SDK for friends and the blacklist, chat
 * history and system messages, opening chat screens, and team management. Most methods fetch the
 * matching service from NIMClient on each call and attach the caller's callback to the returned
 * call, while the boolean and count queries answer directly. Nothing is stored here, so the SDK
 * must already be initialised (see NimManager) before any method runs.
 */
package com.zenrolix.kangwu.im.helper;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.zenrolix.kangwu.app.AppHelper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * IM 好友、会话、系统消息和群组操作
 */
public class TeamHelper2 {

    // 好友与黑名单

    public static boolean isInBlackList(String account) {
        return NIMClient.getService(FriendService.class).isInBlackList(account);
    }

    public static boolean isMyFriend(String account) {
        return NIMClient.getService(FriendService.class).isMyFriend(account);
    }

    /**
     * true means messages from this account raise notifications; setMessageNotify changes it.
     */
    public static boolean isNeedMessageNotify(String account) {
        return NIMClient.getService(FriendService.class).isNeedMessageNotify(account);
    }

    /**
     * The callback only reports the server result; read isNeedMessageNotify again afterwards for
     * the current value.
     */
    public static void setMessageNotify(String account, boolean notify, RequestCallback<Void> callback) {
        NIMClient.getService(FriendService.class).setMessageNotify(account, notify).setCallback(callback);
    }

    /**
     * No callback is attached, so the caller cannot learn whether adding succeeded.
     */
    public static void addToBlackList(String account) {
        NIMClient.getService(FriendService.class).addToBlackList(account);
    }

    /**
     * As with addToBlackList, the result of the removal is not reported.
     */
    public static void removeFromBlackList(String account) {
        NIMClient.getService(FriendService.class).removeFromBlackList(account);
    }

    /**
     * The verification mode and any request message travel inside AddFriendData; the callback
     * reports the server result.
     */
    public static void addFriend(Context context, AddFriendData data, RequestCallback<Void> callback) {
        NIMClient.getService(FriendService.class).addFriend(data).setCallback(callback);
    }

    /**
     * 黑名单中的帐号
     */
    public static List<String> getInviteAccounts() {
        return NIMClient.getService(FriendService.class).getBlackList();
    }

    // 会话与系统消息

    public static void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        // The id and the session type together select the session, so a team id needs
        // SessionTypeEnum.Team.
        NIMClient.getService(MsgService.class).clearChattingHistory(account, sessionType);
    }

    public static void queryRecentContacts(RequestCallback<List<RecentContact>> callback) {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(callback);
    }

    /**
     * offset skips that many matching messages and limit caps the page, e.g. offset 20 with limit
     * 20 returns the 21st to 40th matches.
     */
    public static void querySystemMessages(List<SystemMessageType> types, int offset, int limit,
                                           RequestCallback<List<SystemMessage>> callback) {
        NIMClient.getService(SystemMessageService.class)
                .querySystemMessageByType(types, offset, limit).setCallback(callback);
    }

    /**
     * Counts unread messages of the listed types only; pass the same list to resetUnreadCount so
     * the badge and the reset stay in step.
     */
    public static int getUnreadCount(List<SystemMessageType> types) {
        return NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountByType(types);
    }

    public static void resetUnreadCount(List<SystemMessageType> types) {
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCountByType(types);
    }

    /**
     * Uses the application context, not an activity; any type other than Team, including System,
     * opens a person-to-person chat with sessionId as the account.
     */
    public static void startSession(String sessionId, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            NimUIKit.startTeamSession(AppHelper.getAppContext(), sessionId);
        } else {
            NimUIKit.startP2PSession(AppHelper.getAppContext(), sessionId);
        }
    }

    // 群组

    public static void getTeamById(String teamId, SimpleCallback<Team> callback) {
        // Goes through the UI kit's TeamDataCache instead of TeamService; the team arrives
        // asynchronously in the callback.
        TeamDataCache.getInstance().fetchTeamById(teamId, callback);
    }

    /**
     * Uses the same cache and delivers the whole member list of the team.
     */
    public static void getTeamMembers(String teamId, SimpleCallback<List<TeamMember>> callback) {
        TeamDataCache.getInstance().fetchTeamMemberList(teamId, callback);
    }

    /**
     * Joins by accepting an invitation from inviter; the callback reports success or failure.
     */
    public static void acceptInvite(String teamId, String inviter, RequestCallback<Void> callback) {
        NIMClient.getService(TeamService.class).acceptInvite(teamId, inviter).setCallback(callback);
    }

    /**
     * Approves account's application to the team; the SDK names this operation passApply.
     */
    public static void acceptJoinApply(String teamId, String account, RequestCallback<Void> callback) {
        NIMClient.getService(TeamService.class).passApply(teamId, account).setCallback(callback);
    }

    /**
     * Sends a join request carrying the postscript; the callback receives a Team on success.
     */
    public static void applyJoinTeam(String teamId, String postscript, RequestCallback<Team> callback) {
        NIMClient.getService(TeamService.class).applyJoinTeam(teamId, postscript).setCallback(callback);
    }

    /**
     * Promotes the listed accounts to managers; the callback receives the changed members.
     */
    public static void addManagers(String teamId, List<String> accounts, RequestCallback<List<TeamMember>> callback) {
        NIMClient.getService(TeamService.class).addManagers(teamId, accounts).setCallback(callback);
    }

    /**
     * Removes manager rights from the listed accounts, with the changed members passed to the
     * callback.
     */
    public static void removeManagers(String teamId, List<String> accounts, RequestCallback<List<TeamMember>> callback) {
        NIMClient.getService(TeamService.class).removeManagers(teamId, accounts).setCallback(callback);
    }

    /**
     * Changes the current user's nickname inside this one team only.
     */
    public static void updateMyTeamNick(String teamId, String nick, RequestCallback<Void> callback) {
        NIMClient.getService(TeamService.class).updateMyTeamNick(teamId, nick).setCallback(callback);
    }

    /**
     * Calls muteTeam: notifyType chooses which team messages notify, rather than a plain on or
     * off.
     */
    public static void updateMessageNotify(String teamId, TeamMessageNotifyTypeEnum notifyType, RequestCallback<Void> callback) {
        NIMClient.getService(TeamService.class).muteTeam(teamId, notifyType).setCallback(callback);
    }

    /**
     * Sends several fields in one request; each value must already have the type the SDK expects
     * for its key, unlike updateTeamField, which converts an int.
     */
    public static void updateTeam(String teamId, Map<TeamFieldEnum, Serializable> fields, RequestCallback<Void> callback) {
        NIMClient.getService(TeamService.class).updateTeamFields(teamId, fields).setCallback(callback);
    }

    /**
     * 修改群的一个模式字段：value 按字段转成对应的枚举
     */
    public static void updateTeamField(String teamId, TeamFieldEnum field, int value, RequestCallback<Void> callback) {
        Serializable fieldValue;
        // Mode fields need SDK enums, so the int is converted per field; e.g. InviteMode with
        // value 1 becomes TeamInviteModeEnum.typeOfValue(1).
        switch (field) {
            case VerifyType:
                fieldValue = VerifyTypeEnum.typeOfValue(value);
                break;
            case InviteMode:
                fieldValue = TeamInviteModeEnum.typeOfValue(value);
                break;
            case TeamUpdateMode:
                fieldValue = TeamUpdateModeEnum.typeOfValue(value);
                break;
            case BeInviteMode:
                fieldValue = TeamBeInviteModeEnum.typeOfValue(value);
                break;
            default:
                // Every other field receives the int boxed as an Integer.
                fieldValue = value;
                break;
        }
        NIMClient.getService(TeamService.class).updateTeam(teamId, field, fieldValue).setCallback(callback);
    }
}
