// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.impl.Future;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.List;

import standin.ImBackend;

/** Friends, blacklist and per-friend notify setting of the signed-in account. */
public class FriendService {

    private static String me() {
        return ImBackend.currentAccount();
    }

    /** Direct add makes both friends at once; a verify request leaves an AddFriend notice for the other side. */
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        if (me() == null) return Future.failed(ImBackend.ERR_AUTH);
        if (ImBackend.getAccount(data.getAccount()) == null) return Future.failed(ImBackend.ERR_NOT_FOUND);
        ImBackend.requestFriend(me(), data.getAccount(), data.getVerifyType() == VerifyType.DIRECT_ADD, data.getMsg());
        return Future.success(null);
    }

    /** Answers the friend request account sent to the signed-in account. */
    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        if (me() == null) return Future.failed(ImBackend.ERR_AUTH);
        ImBackend.ackFriendRequest(me(), account, agree);
        return Future.success(null);
    }

    public boolean isMyFriend(String account) {
        return me() != null && ImBackend.isFriend(me(), account);
    }

    public InvocationFuture<Void> addToBlackList(String account) {
        if (me() == null) return Future.failed(ImBackend.ERR_AUTH);
        ImBackend.addToBlacklist(me(), account);
        return Future.success(null);
    }

    public InvocationFuture<Void> removeFromBlackList(String account) {
        if (me() == null) return Future.failed(ImBackend.ERR_AUTH);
        ImBackend.removeFromBlacklist(me(), account);
        return Future.success(null);
    }

    public boolean isInBlackList(String account) {
        return me() != null && ImBackend.isInBlacklist(me(), account);
    }

    public List<String> getBlackList() {
        return ImBackend.getBlacklist(me());
    }

    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        if (me() == null) return Future.failed(ImBackend.ERR_AUTH);
        ImBackend.setP2PNotify(me(), account, notify);
        return Future.success(null);
    }

    public boolean isNeedMessageNotify(String account) {
        return me() == null || ImBackend.isP2PNotify(me(), account);
    }
}
