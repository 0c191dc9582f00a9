/*
 * Static accessors for the IM server addresses and app key. As written, both return null.
 */
package com.zenrolix.kangwu.im;

import com.netease.nimlib.sdk.ServerAddresses;

/**
 * Im配置
 */

public class ImConfig {

    /**
     * 获取服务器地址
     */
    public static ServerAddresses getServerAddresses() {
        return null;
    }

    /**
     * 获取应用 key
     */
    public static String getAppKey() {
        return null;
    }
}
