/*
 * Opens chat screens through NimUIKit: a one-to-one session by account, or a team session whose
 * toolbar gains one button leading to GroupProfileActivity. openGroup is startTeamChat without a
 * message to jump to.
 */
package com.zenrolix.kangwu.im.helper;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.im.ui.group.setting.GroupProfileActivity;

import java.util.ArrayList;

/**
 * 打开单聊、群聊会话
 */
public class ImGroupHelper {

    public static void startChat(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    /** The team chat's info button opens the group's settings. */
    public static void startTeamChat(Context context, String teamId, IMMessage anchor) {
        // Each call builds a new customization carrying only this one button.
        SessionCustomization customization = new SessionCustomization();
        SessionCustomization.OptionsButton infoButton = new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                // Uses the session id passed at click time, which for a team session is the team
                // id.
                GroupProfileActivity.start(context, sessionId);
            }
        };
        infoButton.iconId = R.mipmap.icon_my_groupchat;
        customization.buttons = new ArrayList<>();
        customization.buttons.add(infoButton);
        // anchor is the message to open at; openGroup passes null.
        NimUIKit.startTeamSession(context, teamId, customization, anchor);
    }

    public static void openGroup(Context context, String teamId) {
        startTeamChat(context, teamId, null);
    }
}
