// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import standin.ImBackend;

public class TeamHelper {

    /** The member's team nick, else the account's name ("我" for the signed-in account). */
    public static String getTeamMemberDisplayName(String tid, String account) {
        if (account != null && account.equals(ImBackend.currentAccount())) return "我";
        return getDisplayNameWithoutMe(tid, account);
    }

    /** The member's team nick, else the account's name; the signed-in account gets its name too. */
    public static String getDisplayNameWithoutMe(String tid, String account) {
        ImBackend.Member m = ImBackend.getMember(tid, account);
        if (m != null && !TextUtils.isEmpty(m.nick)) return m.nick;
        return ImBackend.nameOf(account);
    }
}
