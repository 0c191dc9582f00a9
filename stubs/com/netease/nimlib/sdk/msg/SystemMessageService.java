// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.impl.Future;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

import standin.ImBackend;

/** The signed-in account's system messages. */
public class SystemMessageService {

    private static List<Integer> values(List<SystemMessageType> types) {
        if (types == null) return null;
        List<Integer> r = new ArrayList<>();
        for (SystemMessageType t : types) r.add(t.getValue());
        return r;
    }

    /** Newest first. */
    public InvocationFuture<List<SystemMessage>> querySystemMessageByType(List<SystemMessageType> types, int offset, int limit) {
        String me = ImBackend.currentAccount();
        if (me == null) return Future.failed(ImBackend.ERR_AUTH);
        List<SystemMessage> r = new ArrayList<>();
        for (ImBackend.SysMessage m : ImBackend.getSystemMessages(me, values(types), offset, limit)) r.add(SystemMessage.of(m));
        return Future.success(r);
    }

    public int querySystemMessageUnreadCountByType(List<SystemMessageType> types) {
        String me = ImBackend.currentAccount();
        return me == null ? 0 : ImBackend.getSystemUnread(me, values(types));
    }

    public void resetSystemMessageUnreadCountByType(List<SystemMessageType> types) {
        String me = ImBackend.currentAccount();
        if (me != null) ImBackend.resetSystemUnread(me, values(types));
    }

    public void setSystemMessageStatus(long messageId, SystemMessageStatus status) {
        ImBackend.setSystemMessageStatus(messageId, status.getValue());
    }
}
