package com.zenrolix.kangwu.medicalassistant.entity;

/**
 * One KPI rule: a title and its formula text.
 */
public class KpiRuleDescEntity {

    private final String title;
    private final String description;

    public KpiRuleDescEntity(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
