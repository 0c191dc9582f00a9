// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.io.Serializable;

import standin.ImBackend;

/** A system notice: friend request, team apply / invite / rejection. */
public class SystemMessage implements Serializable {
    private long messageId;
    private SystemMessageType type;
    private String fromAccount;
    private String targetId;
    private String content;
    private long time;
    private SystemMessageStatus status = SystemMessageStatus.init;

    public SystemMessage() {
    }

    /** Stand-in internal: a copy of the backend's record. */
    public static SystemMessage of(ImBackend.SysMessage m) {
        SystemMessage s = new SystemMessage();
        s.messageId = m.id;
        s.type = SystemMessageType.typeOfValue(m.type);
        s.fromAccount = m.from;
        s.targetId = m.target;
        s.content = m.content;
        s.time = m.time;
        s.status = SystemMessageStatus.typeOfValue(m.status);
        return s;
    }

    public long getMessageId() {
        return messageId;
    }

    public SystemMessageType getType() {
        return type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    /** The team id for team notices, the sender's account for friend requests. */
    public String getTargetId() {
        return targetId;
    }

    /** The postscript / reason the sender wrote. */
    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public SystemMessageStatus getStatus() {
        return status;
    }

    public void setStatus(SystemMessageStatus status) {
        this.status = status;
    }
}
