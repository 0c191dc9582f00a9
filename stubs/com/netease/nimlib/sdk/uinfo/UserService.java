// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.impl.Future;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.Map;

import standin.ImBackend;

/** The signed-in account's profile (name, avatar) in ImBackend. */
public class UserService {

    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String me = ImBackend.currentAccount();
        if (me == null) return Future.failed(ImBackend.ERR_AUTH);
        Object name = fields.get(UserInfoFieldEnum.Name);
        Object avatar = fields.get(UserInfoFieldEnum.AVATAR);
        ImBackend.updateAccount(me, name == null ? null : name.toString(), avatar == null ? null : avatar.toString());
        return Future.success(null);
    }
}
