/*
 * Carries temporary OSS credentials that are read-only through getters and filled by
 * deserialisation. The expiration is in seconds, so compare it with System.currentTimeMillis() /
 * 1000, not with raw milliseconds.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

/**
 * STS credentials from G oss_token; expiration in epoch seconds.
 */
public class AliOssStsToken {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private long expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public long getExpiration() {
        return expiration;
    }
}
