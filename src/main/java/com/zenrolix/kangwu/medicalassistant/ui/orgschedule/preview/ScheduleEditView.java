package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.preview;

import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.OrgScheduleView;

/**
 * View contract for SchedulePreviewPresenter. It extends OrgScheduleView with a per-staff duty
 * load.
 */
public interface ScheduleEditView extends OrgScheduleView {
    /**
     * 排班表编辑界面
     * @param deptId 科室ID
     * @param orgId 机构院所ID
     * @param staffUid 教授ID
     * @param dutyType 排班类型
     */
   void loadStaffDuty(int deptId, int orgId, long staffUid, int mday, int dutyType);

}
