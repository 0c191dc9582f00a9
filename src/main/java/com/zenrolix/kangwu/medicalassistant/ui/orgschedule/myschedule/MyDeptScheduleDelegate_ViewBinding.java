/*
 * Connects MyDeptScheduleDelegate to its inflated layout on top of the parent binding. The
 * constructor fills mRecyclerView and routes taps on the department and month labels to
 * onViewClick through debouncing listeners. It keeps both clicked views so unbind can detach their
 * listeners. unbind may run once; after it has cleared the target, a second call throws.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.myschedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.DeptScheduleDelegate_ViewBinding;

public class MyDeptScheduleDelegate_ViewBinding extends DeptScheduleDelegate_ViewBinding {

    private MyDeptScheduleDelegate target;
    private View monthView;
    private View deptOrgView;

    public MyDeptScheduleDelegate_ViewBinding(MyDeptScheduleDelegate target, View source) {
        // Lets the parent binding set up its own fields before this class adds its own.
        super(target, source);

        this.target = target;

        // Fails at once if the layout lacks recycler_view or it is not a RecyclerView; the quoted
        // text names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_dept_org, "method 'onViewClick'");
        deptOrgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_month, "method 'onViewClick'");
        monthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyDeptScheduleDelegate target = this.target;
        // The cleared target marks a finished unbind, so calling it twice is reported, not
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        deptOrgView.setOnClickListener(null);
        deptOrgView = null;
        monthView.setOnClickListener(null);
        monthView = null;

        // The parent's bindings are released only after this class has cleared its own.
        super.unbind();
    }
}
