// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.netease.nimlib.impl.Hub;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import standin.ImBackend;

/**
 * The kit's entry point. Opening a chat shows a plain SessionActivity (the session's name and, for a team, the
 * customization's option buttons); it records the session opened (openedSessions, lastSessionId / lastSessionType)
 * and clears that session's unread count and @-mention mark.
 */
public class NimUIKit {
    /** Sessions opened, oldest first, as "P2P:account" or "Team:teamId". */
    public static final List<String> openedSessions = new ArrayList<>();
    public static String lastSessionId;
    public static SessionTypeEnum lastSessionType;

    private static LocationProvider locationProvider;
    private static UserInfoProvider userInfoProvider;
    private static ContactChangedObservable contactChangedObservable;
    private static TeamChangedObservable teamChangedObservable;
    private static UserInfoObservable userInfoObservable;
    private static OnlineStateChangeObservable onlineStateChangeObservable;

    /** Starts the kit as a new app process would: no observers, no sessions opened yet. */
    public static synchronized void init(Context context) {
        Hub.install();
        if (contactChangedObservable != null) contactChangedObservable.clear();
        if (teamChangedObservable != null) teamChangedObservable.clear();
        if (userInfoObservable != null) userInfoObservable.clear();
        if (onlineStateChangeObservable != null) onlineStateChangeObservable.clear();
        synchronized (openedSessions) {
            openedSessions.clear();
        }
        lastSessionId = null;
        lastSessionType = null;
    }

    /** Signs in (see AuthService.login); the callback runs on the main Looper. */
    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> f = NIMClient.getService(AuthService.class).login(loginInfo);
        f.setCallback(callback);
        return f;
    }

    public static void logout() {
        ImBackend.logout();
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static synchronized UserInfoProvider getUserInfoProvider() {
        if (userInfoProvider == null) userInfoProvider = new UserInfoProvider();
        return userInfoProvider;
    }

    public static synchronized ContactChangedObservable getContactChangedObservable() {
        if (contactChangedObservable == null) contactChangedObservable = new ContactChangedObservable();
        return contactChangedObservable;
    }

    public static synchronized TeamChangedObservable getTeamChangedObservable() {
        if (teamChangedObservable == null) teamChangedObservable = new TeamChangedObservable();
        return teamChangedObservable;
    }

    public static synchronized UserInfoObservable getUserInfoObservable() {
        if (userInfoObservable == null) userInfoObservable = new UserInfoObservable();
        return userInfoObservable;
    }

    public static synchronized OnlineStateChangeObservable getOnlineStateChangeObservable() {
        if (onlineStateChangeObservable == null) onlineStateChangeObservable = new OnlineStateChangeObservable();
        return onlineStateChangeObservable;
    }

    /** The stand-in keeps no online state. */
    public static boolean enableOnlineState() {
        // Always false here, unlike the real kit, which returns true once an online-state content
        // provider has been set; this stub has no setter for one.
        return false;
    }

    public static void startP2PSession(Context context, String account) {
        openSession(context, account, SessionTypeEnum.P2P, null);
    }

    public static void startTeamSession(Context context, String teamId) {
        startTeamSession(context, teamId, null, null);
    }

    /** anchor: a message to scroll to; the stand-in shows no messages. */
    public static void startTeamSession(Context context, String teamId, SessionCustomization customization, IMMessage anchor) {
        openSession(context, teamId, SessionTypeEnum.Team, customization);
    }

    private static void openSession(Context context, String id, SessionTypeEnum type, SessionCustomization customization) {
        synchronized (openedSessions) {
            openedSessions.add(type.name() + ":" + id);
        }
        lastSessionId = id;
        lastSessionType = type;
        String me = ImBackend.currentAccount();
        if (me != null && id != null) ImBackend.clearUnread(me, id, type.getValue());
        if (me != null && id != null) ImBackend.setRecentAited(me, id, type.getValue(), false);
        SessionActivity.start(context, id, type, customization);
    }
}
