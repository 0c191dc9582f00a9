// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.impl.Future;
import com.netease.nimlib.impl.Hub;

import com.netease.nimlib.sdk.AbortableFuture;

import standin.ImBackend;

public class AuthService {

    /** Signs in against ImBackend: the account must exist and the token match (302 otherwise). */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        Hub.install();
        int code = ImBackend.login(info.getAccount(), info.getToken());
        return Future.of(code, info);
    }

    public void logout() {
        ImBackend.logout();
    }
}
