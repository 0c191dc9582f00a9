/*
 * Models one disease record parsed from JSON. Each field is bound by Gson's SerializedName to the
 * JSON key of the same name, and the class declares no setters, so values arrive through
 * deserialization. It meets the Disease interface with a fixed type of 1 and an adapter item type
 * taken from DiseaseItemType. Its display name adds the keyword when one is present.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenrolix.kangwu.medicalassistant.ui.disease.DiseaseItemType;

public class DiseaseEntity implements Disease {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("cause")
    private String cause;

    @SerializedName("content")
    private String content;

    @SerializedName("cure")
    private String cure;

    @SerializedName("description")
    private String description;

    @SerializedName("diet")
    private String diet;

    @SerializedName("discern")
    private String discern;

    @SerializedName("keyword")
    private String keyword;

    @SerializedName("medication")
    private String medication;

    @SerializedName("organization")
    private String organization;

    @SerializedName("part")
    private String part;

    @SerializedName("prevention")
    private String prevention;

    @SerializedName("subject1")
    private String subject1;

    @SerializedName("subject2")
    private String subject2;

    @SerializedName("complication")
    private String complication;

    @SerializedName("inspect")
    private String inspect;

    @SerializedName("symptom")
    private String symptom;

    @Override
    public int getItemType() {
        // Every disease row reports the single item type held in DiseaseItemType, so the adapter
        // lays them all out the same way.
        return DiseaseItemType.itemType;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getCause() {
        return cause;
    }

    public String getContent() {
        return content;
    }

    public String getCure() {
        return cure;
    }

    public String getDescription() {
        return description;
    }

    public String getDiet() {
        return diet;
    }

    public String getDiscern() {
        return discern;
    }

    public String getComplication() {
        return complication;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMedication() {
        return medication;
    }

    public String getOrganization() {
        return organization;
    }

    public String getPart() {
        return part;
    }

    public String getPrevention() {
        return prevention;
    }

    public String getSubject1() {
        return subject1;
    }

    public String getSubject2() {
        return subject2;
    }

    public String getInspect() {
        return inspect;
    }

    public String getSymptom() {
        return symptom;
    }

    @Override
    public int getType() {
        // Always 1 for this class, whatever data was parsed.
        return 1;
    }

    @Override
    public String getFullName() {
        // Adds the keyword in parentheses only when it is non-empty: name "X" with keyword "Y"
        // gives "X(Y)". A null or empty keyword returns the name unchanged, and that name may
        // itself be null.
        return !TextUtils.isEmpty(keyword) ? name + "(" + keyword + ")" : name;
    }
}
