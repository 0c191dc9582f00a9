package com.zenrolix.kangwu.im.helper;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * 打开单聊、群聊会话
 */
public class ImGroupHelper {

    public static void startChat(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamChat(Context context, String teamId, Object anchor) {
        NimUIKit.startTeamSession(context, teamId);
    }

    public static void openGroup(Context context, String teamId) {
        startTeamChat(context, teamId, null);
    }
}
