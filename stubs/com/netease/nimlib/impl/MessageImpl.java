// Stand-in for the NIM IM SDK (com.netease.nimlib): internals of the in-process stand-in (state in standin.ImBackend).
package com.netease.nimlib.impl;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

import standin.ImBackend;

/** A message: built locally (MessageBuilder) or a copy of a backend message as one account sees it. */
public class MessageImpl implements IMMessage {
    /** The parser MsgService.registerCustomAttachmentParser registered. */
    public static MsgAttachmentParser parser;
    /** ImBackend.Message.msgType of a file message (its attachment is a FileAttachment); 100 is a custom message. */
    public static final int FILE = 6;

    public String uuid = UUID.randomUUID().toString();
    public String sessionId;
    public SessionTypeEnum sessionType;
    public String fromAccount;
    public String content;
    public long time = System.currentTimeMillis();
    public MsgStatusEnum status = MsgStatusEnum.sending;
    public MsgAttachment attachment;
    public AttachStatusEnum attachStatus = AttachStatusEnum.def;

    public static MessageImpl of(ImBackend.Message m, String viewer) {
        MessageImpl r = new MessageImpl();
        r.uuid = m.uuid;
        r.sessionId = m.sessionIdFor(viewer);
        r.sessionType = SessionTypeEnum.typeOfValue(m.sessionType);
        r.fromAccount = m.from;
        r.content = m.content;
        r.time = m.time;
        r.status = MsgStatusEnum.typeOfValue(m.status);
        if (!TextUtils.isEmpty(m.attachJson) && m.msgType == FILE) {
            r.attachment = FileAttachment.fromJson(m.attachJson);
        } else if (!TextUtils.isEmpty(m.attachJson) && parser != null) {
            r.attachment = parser.parse(m.attachJson);
        }
        return r;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && TextUtils.equals(uuid, message.getUuid());
    }
}
