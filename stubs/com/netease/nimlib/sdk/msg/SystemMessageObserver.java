// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.impl.Hub;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class SystemMessageObserver {

    public SystemMessageObserver() {
        Hub.install();
    }

    /** The signed-in account's unread system message count. */
    public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
        Hub.systemUnread.register(observer, register);
    }

    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        Hub.systemMessage.register(observer, register);
    }
}
