/*
 * Pairs a view that receives DepartmentEntity lists to display with a presenter contract that adds
 * nothing to BasePresenter.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;

import java.util.List;

/**
 * 部门科室展示与选择逻辑
 */

public interface DeptSelectContract {

    interface DeptSelectView extends IView {
        void showDepartments(List<DepartmentEntity> list);
    }

    interface DeptSelectPresenter extends BasePresenter {

    }
}
