/*
 * Signs out of the IM UI kit first, then forgets the cached current account so later reads of
 * NimCache see no one logged in.
 */
package com.zenrolix.kangwu.im.helper;

import com.netease.nim.uikit.api.NimUIKit;
import com.zenrolix.kangwu.im.nim.NimCache;

/**
 * 退出 IM 后清理界面组件与当前帐号
 */
public class LogoutHelper {

    public static void logout() {
        NimUIKit.logout();
        NimCache.clear();
    }
}
