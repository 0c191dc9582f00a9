/*
 * Callbacks DeptTechPresenter uses to deliver the filtered technicians, the department list and a
 * refresh request after a save.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DeptTechEntity;
import com.zenrolix.kangwu.ui.base.baselist.BaseListView;

import java.util.List;

public interface DeptTechView extends BaseListView {
    void showTechs(List<DeptTechEntity> items);

    void showDepartments(List<DepartmentEntity> departmentEntities);

    void refresh();

}
