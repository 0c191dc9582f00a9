// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.business.recent;

import android.text.TextUtils;

import com.netease.nimlib.impl.RecentContactImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Set;

import standin.ImBackend;

/** @-mentions: a team message whose text has "@" + the signed-in account's name (or team nick, or "@所有人"). */
public class TeamMemberAitHelper {

    public static boolean isAitMessage(IMMessage message) {
        if (message == null || message.getSessionType() != SessionTypeEnum.Team) return false;
        String me = ImBackend.currentAccount();
        String text = message.getContent();
        if (me == null || TextUtils.isEmpty(text) || me.equals(message.getFromAccount())) return false;
        if (text.contains("@所有人") || text.contains("@" + ImBackend.nameOf(me)) || text.contains("@" + me)) return true;
        ImBackend.Member m = ImBackend.getMember(message.getSessionId(), me);
        return m != null && !TextUtils.isEmpty(m.nick) && text.contains("@" + m.nick);
    }

    /** Marks the row (and the stored recent contact, until the session is opened) as @-mentioned when one of the messages is newer than or is its latest message. */
    public static void setRecentContactAited(RecentContact recent, Set<IMMessage> aitMessages) {
        if (!(recent instanceof RecentContactImpl) || aitMessages == null) return;
        for (IMMessage m : aitMessages) {
            if (m.getTime() >= recent.getTime() || TextUtils.equals(m.getUuid(), recent.getRecentMessageId())) {
                ((RecentContactImpl) recent).aited = true;
                ImBackend.setRecentAited(ImBackend.currentAccount(), recent.getContactId(), ImBackend.SESSION_TEAM, true);
                return;
            }
        }
    }
}
