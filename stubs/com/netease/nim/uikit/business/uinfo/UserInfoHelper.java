// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.business.uinfo;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import standin.ImBackend;

public class UserInfoHelper {

    /** The account's name ("我" for the signed-in account); the account id when unknown. */
    public static String getUserDisplayName(String account) {
        if (account != null && account.equals(ImBackend.currentAccount())) return "我";
        return ImBackend.nameOf(account);
    }

    /** A session's title: the other party's name (P2P), the team's name (Team), else the id. */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            return ImBackend.nameOf(id);
        } else if (sessionType == SessionTypeEnum.Team) {
            ImBackend.Team t = ImBackend.getTeam(id);
            return t == null || t.name == null ? id : t.name;
        }
        return id;
    }
}
