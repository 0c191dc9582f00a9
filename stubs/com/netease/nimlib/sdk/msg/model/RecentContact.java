// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** One row of the recent sessions: a contact or team and its latest message. */
public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    /** uuid of the latest message. */
    String getRecentMessageId();

    long getTime();

    int getUnreadCount();

    /** Bit flags kept with the row (bit 0: pinned on top). */
    long getTag();

    void setMsgStatus(MsgStatusEnum status);
}
