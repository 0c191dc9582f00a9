package com.zenrolix.kangwu.medicalassistant.entity;

/**
 * A profession whose schedules the user may see (duty_new/tech_list row).
 */
public class TechPermissionEntity {

    private int techId;
    private String techName;

    public int getTechId() {
        return techId;
    }

    public String getTechName() {
        return techName;
    }
}
