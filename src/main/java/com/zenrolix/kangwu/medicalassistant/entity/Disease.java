/*
 * Common read-only view of disease list items: id, names, a numeric type and an adapter item type.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface Disease extends MultiItemEntity {

    long getId();

    String getName();

    String getFullName();

    int getType();
}
