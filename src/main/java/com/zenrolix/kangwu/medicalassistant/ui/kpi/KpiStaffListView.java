/*
 * View contract for the staff KPI list: a summary header built from four preformatted strings and
 * a calculation-mode label, on top of the base list view.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import com.zenrolix.kangwu.ui.base.baselist.BaseListView;

public interface KpiStaffListView extends BaseListView{

    void showSummary(String totalAmount, String departmentNames, String profession, String dateRange);

    void showCalcMode(String calcMode);
}
