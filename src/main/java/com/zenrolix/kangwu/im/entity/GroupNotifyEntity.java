/*
 * Presents group system messages as one RecentContact, so a conversation list can show them as a
 * single row. The message id and time come from the message passed in, and the unread count is
 * fixed at construction.
 */
package com.zenrolix.kangwu.im.entity;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/**
 * 会话列表中的“群通知”一行：最新一条群系统消息和群系统消息的未读数
 */
public class GroupNotifyEntity implements RecentContact {
    private final SystemMessage message;
    private final int unreadCount;
    private long tag;
    private MsgStatusEnum msgStatus;

    public GroupNotifyEntity(SystemMessage message, int unreadCount) {
        this.message = message;
        this.unreadCount = unreadCount;
    }

    @Override
    public String getContactId() {
        // Every instance returns the same fixed id, so all group notices share one row.
        return String.valueOf(-100000);
    }

    @Override
    public String getRecentMessageId() {
        // Reads the message directly, as getTime does, so the message given to the constructor
        // must not be null.
        return String.valueOf(message.getMessageId());
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.System;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public long getTime() {
        return message.getTime();
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum msgStatus) {
        this.msgStatus = msgStatus;
    }
}
