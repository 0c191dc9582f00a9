/*
 * Presenter for the schedule edit view that passes a staff member's duty request on to that view.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.preview;

import android.content.Context;

import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.OrgSchedulePresenter;

public class SchedulePreviewPresenter extends OrgSchedulePresenter<ScheduleEditView> {

    public SchedulePreviewPresenter(Context context) {
        super(context);
    }

    /**
     * 预览时加载医生的个人排班信息
     *
     * @param staffUid 医生ID
     * @param deptId   科室ID
     */
    public void loadStaffDuty(long staffUid, int deptId) {
        // Does nothing when no view is attached. Otherwise it forwards the presenter's current
        // department, organisation and duty type together with both arguments.
        if (view != null) {
            view.loadStaffDuty(this.deptId, this.orgId, staffUid, deptId, this.dutyType);
        }
    }
}
