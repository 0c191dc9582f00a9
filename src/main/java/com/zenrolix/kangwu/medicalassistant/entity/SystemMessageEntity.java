package com.zenrolix.kangwu.medicalassistant.entity;

/**
 * A system notice about an app version (message/version).
 */
public class SystemMessageEntity {

    private String version;
    private long createTime;
    private String content;

    public String getVersion() {
        return version;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
