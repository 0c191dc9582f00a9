/*
 * Exposes only getters; nothing in the class sets its fields, so values arrive through
 * deserialization.
 */
package com.zenrolix.kangwu.entity;

import java.io.Serializable;

/**
 * 版本信息：版本号、更新说明、安装包地址
 */
public class VersionInfoEntity implements Serializable {

    private int version;
    private String content;
    private String url;

    public int getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
