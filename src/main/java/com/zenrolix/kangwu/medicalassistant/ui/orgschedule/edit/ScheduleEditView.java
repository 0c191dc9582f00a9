/*
 * Callbacks from the edit presenter: the month's day entries, the chosen day's shifts split from
 * the rest, and the editable state after a successful save.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.edit;

import com.zenrolix.kangwu.medicalassistant.entity.ShiftEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserDutyEntity;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.OrgScheduleView;

import java.util.List;

public interface ScheduleEditView extends OrgScheduleView {
    void showUserDuties(List<UserDutyEntity> userDuties);

    void showShiftLists(List<ShiftEntity> selectedShifts, List<ShiftEntity> unselectedShifts, boolean attached);

    void setEditable(boolean editable);
}
