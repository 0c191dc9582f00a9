// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.impl.UserInfoImpl;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** Profiles from ImBackend's accounts. */
public class UserInfoProvider {

    /** The account's profile, or null when ImBackend doesn't know it. */
    public UserInfo getUserInfo(String account) {
        return UserInfoImpl.of(account);
    }
}
