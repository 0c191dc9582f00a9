/*
 * Builds the bottom tab bar of the department schedule screen, with tabs that depend on the
 * account. Three tabs are always present. A fourth is added when the account has the dutyEdit
 * permission, and a fifth only when it is also an admin.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule;

import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.delegates.bottom.BaseBottomDelegate;
import com.zenrolix.kangwu.delegates.bottom.BottomBuilder;
import com.zenrolix.kangwu.delegates.bottom.BottomTab;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.myschedule.MyDeptScheduleDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.preview.DeptScheduleEditDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.preview.SchedulePreviewDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting.OrgShiftListDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.statistics.ScheduleStatisticsDelegate;

import java.util.LinkedHashMap;

public class DeptScheduleBottomDelegate extends BaseBottomDelegate {

    @Override
    public LinkedHashMap<BottomTab, KangwuDelegate> buildTabs(BottomBuilder builder) {
        // A LinkedHashMap keeps insertion order, so the tabs reach the builder in the order they
        // are put here.
        final LinkedHashMap<BottomTab, KangwuDelegate> tabs = new LinkedHashMap<>();

        tabs.put(new BottomTab("{icon-schedule}", "我的排班"), new MyDeptScheduleDelegate());
        tabs.put(new BottomTab("{fa-bar-chart}", "排班统计"), new ScheduleStatisticsDelegate());
        tabs.put(new BottomTab("{icon-preview}", "班组预览"), new SchedulePreviewDelegate());

        if (AccountManager.hasPermission("dutyEdit")) {
            tabs.put(new BottomTab("{icon-edit-text}", "编辑排班"), new DeptScheduleEditDelegate());
        }
        // Both checks are required, so an admin without dutyEdit gets only the first three tabs,
        // and the settings tab always follows the edit tab.
        if (AccountManager.isAdmin() && AccountManager.hasPermission("dutyEdit")) {
            tabs.put(new BottomTab(getContext().getString(R.string.icon_setting), "班次设置"), new OrgShiftListDelegate());
        }
        return builder.setTabs(tabs).build();
    }

    @Override
    public int getDefaultTabIndex() {
        // Index 0 is the first tab put, "我的排班" (my schedule).
        return 0;
    }

    @Override
    public int getSelectedTabColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks the back press as consumed once handleBack has dealt with it.
        handleBack();
        return true;
    }
}
