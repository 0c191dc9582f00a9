/*
 * Holds the id, name and organisation id of one public account, exposed through getters only.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

/**
 * 公众号 (news/mp_list).
 */
public class PublicNumberEntity {
    private String id;
    private String name;
    private long orgId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getOrgId() {
        return orgId;
    }
}
