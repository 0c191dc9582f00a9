// Stand-in for the NIM IM SDK (com.netease.nimlib): internals of the in-process stand-in (state in standin.ImBackend).
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import standin.ImBackend;

public class UserInfoImpl implements UserInfo {
    private final String avatar;

    private UserInfoImpl(ImBackend.Account a) {
        avatar = a.avatar;
    }

    /** The account's info, or null when the account is unknown. */
    public static UserInfo of(String account) {
        ImBackend.Account a = ImBackend.getAccount(account);
        return a == null ? null : new UserInfoImpl(a);
    }

    @Override
    public String getAvatar() {
        return avatar;
    }
}
