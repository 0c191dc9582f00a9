/*
 * Declares the presenter and view pair for the shift settings list. The presenter side adds
 * nothing to BasePresenter. The view side gets departments, a full replacement list of shifts, and
 * the removal of one row by adapter position.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftEntity;

import java.util.List;

public interface ShiftsSettingContract {
    interface Presenter extends BasePresenter {
    }

    interface ShiftsSettingView extends IView {
        void showDepartments(List<DepartmentEntity> departments);

        void removeShift(int position);

        void showShifts(List<ShiftEntity> shifts);
    }
}
