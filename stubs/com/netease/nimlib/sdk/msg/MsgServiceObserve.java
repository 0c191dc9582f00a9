// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.impl.Hub;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** Observers run on the main Looper when ImBackend changes for the signed-in account. */
public class MsgServiceObserve {

    public MsgServiceObserve() {
        Hub.install();
    }

    /** Messages others sent to the signed-in account or its teams. */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        Hub.receiveMessage.register(observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        Hub.recentContact.register(observer, register);
    }

    /** A message's send status or attachment status changed. */
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        Hub.msgStatus.register(observer, register);
    }

    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        Hub.recentDeleted.register(observer, register);
    }
}
