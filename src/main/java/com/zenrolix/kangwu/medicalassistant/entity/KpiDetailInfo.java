/*
 * Pairs a KPI calculation's parameters, carried as the BaseEntity payload type, with the list of
 * per-staff KPI results.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.zenrolix.kangwu.entity.BaseEntity;

import java.util.List;

public class KpiDetailInfo extends BaseEntity<KpiCalcParameter> {

    private List<StaffKpiEntity> list;

    public List<StaffKpiEntity> getList() {
        return list;
    }

    public void setList(List<StaffKpiEntity> list) {
        this.list = list;
    }

}
