// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.impl.MessageImpl;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import standin.ImBackend;

public class MessageBuilder {

    /** A text message to sessionId (an account or a team id), from the signed-in account. */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        MessageImpl m = new MessageImpl();
        m.sessionId = sessionId;
        m.sessionType = sessionType;
        m.fromAccount = ImBackend.currentAccount();
        m.content = text;
        return m;
    }

    /** A copy of message addressed to sessionId; null for a message that can't be forwarded (none here). */
    public static IMMessage createForwardMessage(IMMessage message, String sessionId, SessionTypeEnum sessionType) {
        if (message == null) return null;
        MessageImpl m = new MessageImpl();
        m.sessionId = sessionId;
        m.sessionType = sessionType;
        m.fromAccount = ImBackend.currentAccount();
        m.content = message.getContent();
        m.attachment = message.getAttachment();
        return m;
    }
}
