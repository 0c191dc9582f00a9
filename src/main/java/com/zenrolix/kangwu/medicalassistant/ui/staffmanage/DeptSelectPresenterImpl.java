/*
 * Asks a ContactRepository for department entities and, on success, hands the list to the attached
 * view; results that arrive after the view is gone are dropped.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.content.Context;

import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.im.data.ContactDataSource;
import com.zenrolix.kangwu.im.data.ContactRepository;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;

import java.util.List;

/**
 * 部门科室展示与选择Presenter逻辑
 */

public class DeptSelectPresenterImpl extends BasePresenterImpl<DeptSelectContract.DeptSelectView> implements DeptSelectContract.DeptSelectPresenter {

    private final ContactRepository departmentRepository;

    public DeptSelectPresenterImpl(Context context) {
        super(context);
        this.departmentRepository = new ContactRepository();
    }

    public void loadDepartments() {
        departmentRepository.getAllStaff(new ContactDataSource.ResultCallback<List<DepartmentEntity>>() {
            // An empty result does nothing, so the view keeps whatever it was showing before.
            @Override
            public void onEmpty() {

            }

            @Override
            public void onSuccess(List<DepartmentEntity> data) {
                if (view != null)
                    view.showDepartments(data);
            }
        });
    }
}
