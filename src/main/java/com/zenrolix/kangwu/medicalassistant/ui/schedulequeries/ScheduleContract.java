/*
 * Declares the schedule query contract: a presenter with nothing beyond the base, and a view that
 * receives shift lists and shift details.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftDetailInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserShiftEntity;

import java.util.List;

/**
 * 排班查询mvp接口协议类
 */

public interface ScheduleContract {

    interface Presenter extends BasePresenter {

    }

    interface ScheduleView extends IView {

        /**
         * SchedulePresenter passes a flat list of heading and shift entries here, or null when the
         * grouping key is neither 0 nor 1.
         */
        void showUserShifts(List<UserShiftEntity> data);

        void showShiftDetails(List<ShiftDetailInfoEntity> data);
    }

}
