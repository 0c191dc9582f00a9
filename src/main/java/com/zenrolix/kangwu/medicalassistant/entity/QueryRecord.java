package com.zenrolix.kangwu.medicalassistant.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A past search keyword, kept in the disk cache.
 */
public class QueryRecord implements MultiItemEntity {
    private String name;

    public QueryRecord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
