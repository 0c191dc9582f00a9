/*
 * Pairs a label with its text for a detail list. Unlike the server entities, the caller picks the
 * item type for each row, so one list can mix layouts, and the value must be a type the adapter
 * has a layout for.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One title/value row of DetailsDisplayDelegate.
 */
public class DrugPropertyEntity implements MultiItemEntity {
    private String title;
    private String value;
    private int itemType;

    public DrugPropertyEntity(String title, String value, int itemType) {
        this.title = title;
        this.value = value;
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getItemType() {
        return itemType;
    }
}
