/*
 * Callbacks a schedule presenter uses to hand results to the screen: pie entries, staff lists,
 * department and personal month calendars, tech options, shift details and departments. There are
 * also four change notifications, each sent when the presenter's setters actually change the
 * matching query field.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule;

import com.github.mikephil.charting.data.PieEntry;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DeptDailyDutyEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DutyStaffInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftDetailInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserDutyEntity;

import java.util.List;

/**
 * 排班基类
 */
public interface OrgScheduleView extends IView {

    void showPie(List<PieEntry> pieEntries);

    void showDutyStaff(List<DutyStaffInfoEntity> dutyStaff, boolean onDutyTab);

    void showDeptDuty(List<DeptDailyDutyEntity> monthSchedule);

    /**
     * organized is true only when the server returned tech permissions, and false when the options
     * come from the account's own techs.
     */
    void showTechOptions(List<OptionEntity> techOptions, boolean organized);

    void showUserDuty(List<UserDutyEntity> monthSchedule);

    void showShiftDetails(List<ShiftDetailInfoEntity> details);

    void showDepartments(List<DepartmentEntity> departmentEntities);

    void onYearChanged();

    void onUidChanged();

    void onDeptChanged();

    void onTypeChanged();

}
