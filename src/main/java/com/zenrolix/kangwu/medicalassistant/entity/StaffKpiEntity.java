/*
 * Holds one staff line, or the totals line, of a KPI result list. Every value is passed to the
 * constructor and cannot change later, because the class has no setters.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One staff row of a KPI result (kpi/info list): type 0 row, 1 totals row (uid <= 0).
 */
public class StaffKpiEntity implements MultiItemEntity {

    private long uid;
    private String name;
    private float num;
    private float numRatio;
    private float amount;
    private int itemType;

    /**
     * itemType is stored as given and nothing here checks it against uid. Callers must pass 1 for
     * the totals row themselves.
     */
    public StaffKpiEntity(long uid, String name, float num, float numRatio, float amount, int itemType) {
        this.uid = uid;
        this.name = name;
        this.num = num;
        this.numRatio = numRatio;
        this.amount = amount;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public float getNum() {
        return num;
    }

    public float getNumRatio() {
        return numRatio;
    }

    public float getAmount() {
        return amount;
    }
}
