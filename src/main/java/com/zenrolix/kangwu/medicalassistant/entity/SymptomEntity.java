/*
 * Exposes a symptom through the Disease interface so it can sit in the shared disease list. It
 * reports a fixed type of 2 and the list's common item type, and its data is read-only.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import android.text.TextUtils;
import com.zenrolix.kangwu.medicalassistant.ui.disease.DiseaseItemType;

/**
 * 症状 (disease/list symptomList).
 */
public class SymptomEntity implements Disease {
    private long id;
    private String name;
    private String keyword;
    private String description;
    private String content;
    private String part;
    private String organization;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getPart() {
        return part;
    }

    public String getOrganization() {
        return organization;
    }

    @Override
    public int getItemType() {
        return DiseaseItemType.itemType;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getFullName() {
        // Appends the keyword in parentheses when there is one. Name "A" with keyword "B" gives
        // "A(B)", while a null or empty keyword gives the bare name.
        return !TextUtils.isEmpty(keyword) ? name + "(" + keyword + ")" : name;
    }
}
