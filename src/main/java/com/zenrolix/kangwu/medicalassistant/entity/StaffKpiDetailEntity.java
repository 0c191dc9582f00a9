/*
 * Holds one row of a staff member's KPI detail list. Server rows come in through the no-argument
 * constructor as type 1. The static factories build the locally added column-title, group and
 * summary rows. Each factory fills only the fields its row type shows and leaves the rest at 0 or
 * null.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One shift line of a staff member's KPI (kpi/detail row, type 1); the list adds group titles
 * (type 2, text in dutyName), column titles (3) and group summaries (4).
 */
public class StaffKpiDetailEntity implements MultiItemEntity {

    private int dpId;
    private String dpName;
    private int orgId;
    private String orgName;
    private String dutyName;
    private float dutyRatio;
    private float num;
    private float levelRatio;
    private float numRatio;
    private float amount;
    private int itemType;

    private StaffKpiDetailEntity() {
        this(1);
    }

    /**
     * Both constructors are private, so code outside this class gets a non-server row only through
     * the factories below.
     */
    private StaffKpiDetailEntity(int itemType) {
        this.itemType = itemType;
    }

    public static StaffKpiDetailEntity newListTitle() {
        return new StaffKpiDetailEntity(3);
    }

    /**
     * The group's text goes into dutyName, so a group row is bound by reading getDutyName. dpName
     * and orgName stay null.
     */
    public static StaffKpiDetailEntity newDeptOrgGroup(String name) {
        StaffKpiDetailEntity entity = new StaffKpiDetailEntity(2);
        entity.dutyName = name;
        return entity;
    }

    /**
     * Only numRatio and amount are set. num, dutyRatio and levelRatio stay 0, so a summary row
     * should show just these two values.
     */
    public static StaffKpiDetailEntity newDeptSummary(float numRatio, float amount) {
        StaffKpiDetailEntity entity = new StaffKpiDetailEntity(4);
        entity.numRatio = numRatio;
        entity.amount = amount;
        return entity;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getDpId() {
        return dpId;
    }

    public String getDpName() {
        return dpName;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getDutyName() {
        return dutyName;
    }

    public float getDutyRatio() {
        return dutyRatio;
    }

    public float getNum() {
        return num;
    }

    public float getLevelRatio() {
        return levelRatio;
    }

    public float getNumRatio() {
        return numRatio;
    }

    public float getAmount() {
        return amount;
    }
}
