/*
 * Declares the base state of a personal schedule delegate built on an MVP presenter. This covers
 * the month and department/organization labels bound from the layout; the department/organization,
 * month, option and contact pickers; the shift time popup; an initialized flag; and the selected
 * staff id. It implements the list view and option-selection interfaces.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule;

import android.widget.TextView;

import butterknife.BindView;

import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.im.ui.group.setting.AttrOptionAdapter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DutyStaffInfoEntity;
import com.zenrolix.kangwu.medicalassistant.ui.schedulequeries.ShiftTimePopup;
import com.zenrolix.kangwu.ui.e.ItemSelectListener;
import com.zenrolix.kangwu.ui.e.MultiItemPopup;
import com.zenrolix.kangwu.ui.picker.YearMonthPickerDialog;

/**
 * 个人排班表
 */
public abstract class UserScheduleDelegate<T extends BasePresenter> extends BaseMvpDelegate<T> implements OrgScheduleListView,
        ItemSelectListener<OptionEntity> {

    /**
     * These labels stay null until the generated binding assigns them.
     */
    @BindView(R.id.tv_month) TextView mTvMonth = null;
    @BindView(R.id.tv_dept_org) TextView mTvDeptOrg = null;

    private DeptOrgPickerDialog deptOrgPicker = null;
    private YearMonthPickerDialog datePicker = null;
    private AttrOptionAdapter optionAdapter = null;
    private MultiItemPopup<OptionEntity> optionPicker = null;
    private ContactPickerDialog<DutyStaffInfoEntity> contactPicker = null;
    protected boolean initialized = false;
    private ShiftTimePopup scheduleQuery = null;
    protected int staffId = -1;
}
