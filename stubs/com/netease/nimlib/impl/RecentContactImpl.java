// Stand-in for the NIM IM SDK (com.netease.nimlib): internals of the in-process stand-in (state in standin.ImBackend).
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

import standin.ImBackend;

/** A copy of one backend recent contact, with what the kit's row shows. */
public class RecentContactImpl implements RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final String recentMessageId;
    private final long time;
    private final int unread;
    private final long tag;
    private MsgStatusEnum msgStatus;
    /** the latest message's text and sender */
    public final String content;
    public final String fromAccount;
    /** someone @-mentioned the signed-in account here (TeamMemberAitHelper) */
    public boolean aited;

    public RecentContactImpl(ImBackend.Recent r) {
        contactId = r.contactId;
        sessionType = SessionTypeEnum.typeOfValue(r.sessionType);
        recentMessageId = r.last == null ? null : r.last.uuid;
        time = r.time();
        unread = r.unread;
        tag = r.tag;
        msgStatus = MsgStatusEnum.typeOfValue(r.msgStatus);
        content = r.last == null ? "" : r.last.content;
        fromAccount = r.last == null ? null : r.last.from;
        aited = r.aited;
    }

    public static List<RecentContact> list(List<ImBackend.Recent> recents) {
        List<RecentContact> r = new ArrayList<>();
        for (ImBackend.Recent c : recents) r.add(new RecentContactImpl(c));
        return r;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return recentMessageId;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public int getUnreadCount() {
        return unread;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
        msgStatus = status;
    }

    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }
}
