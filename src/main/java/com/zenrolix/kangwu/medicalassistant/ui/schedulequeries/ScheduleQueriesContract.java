/*
 * Pairs the schedule-query view, which receives duty, shift-detail, department and organization
 * lists, with a presenter that adds nothing to BasePresenter.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftDetailInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserDutyEntity;

import java.util.List;

public interface ScheduleQueriesContract {

  interface PersonalScheduleView extends IView {

    void showDuties(List<UserDutyEntity> duties);

    /**
     * Receives department and organization lists in one call, as loadContactInfo sends them from a
     * single response.
     */
    void showDeptAndOrgs(List<OrganizationEntity> deptList, List<OrganizationEntity> orgList);

    void showShiftDetails(List<ShiftDetailInfoEntity> shiftDetails);

    void showDepartments(List<OrganizationEntity> departments);
  }

  interface Presenter extends BasePresenter {

  }
}
