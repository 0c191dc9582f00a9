/*
 * Binds the month label and the department/organization label of a DeptScheduleDelegate from its
 * root view, failing if either view is missing or of another type, and clears both fields on
 * unbind.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class DeptScheduleDelegate_ViewBinding implements Unbinder {
    private DeptScheduleDelegate target;

    public DeptScheduleDelegate_ViewBinding(DeptScheduleDelegate target, View source) {
        this.target = target;

        target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
        target.mTvDeptOrg = Utils.findRequiredViewAsType(source, R.id.tv_dept_org, "field 'mTvDeptOrg'", TextView.class);
    }

    @Override
    public void unbind() {
        DeptScheduleDelegate target = this.target;
        // A second unbind throws, since the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMonth = null;
        target.mTvDeptOrg = null;
    }
}
