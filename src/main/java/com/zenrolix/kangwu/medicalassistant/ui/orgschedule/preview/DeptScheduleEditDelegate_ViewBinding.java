/*
 * Connects DeptScheduleEditDelegate to its inflated layout on top of the parent binding. The
 * constructor fills seven view fields and sends taps on four views (back, department, month, more)
 * to onViewClick through debouncing listeners. The department label and the more icon are both
 * fields and click targets, so each is looked up once and then cast. The four clicked views are
 * kept so unbind can remove their listeners. unbind clears this class's fields and listeners
 * before the parent's, and throws on a second call.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.preview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.DeptScheduleDelegate_ViewBinding;
import com.zenrolix.kangwu.ui.widgets.SyncHorizontalScrollView;

public class DeptScheduleEditDelegate_ViewBinding extends DeptScheduleDelegate_ViewBinding {

    private DeptScheduleEditDelegate target;
    private View deptOrgView;
    private View moreView;
    private View backView;
    private View monthView;

    public DeptScheduleEditDelegate_ViewBinding(DeptScheduleEditDelegate target, View source) {
        // The parent binding runs first, so the parent's fields are set before this class adds its
        // own.
        super(target, source);

        this.target = target;

        // Each required lookup fails at once if the id is missing or the view has the wrong type,
        // so a layout change shows up at bind time.
        target.mHsvUserName = Utils.findRequiredViewAsType(source, R.id.hsv_name,
                "field 'mHsvUserName'", SyncHorizontalScrollView.class);
        target.mHsvContent = Utils.findRequiredViewAsType(source, R.id.hsv_content,
                "field 'mHsvContent'", SyncHorizontalScrollView.class);
        target.mRcvContent = Utils.findRequiredViewAsType(source, R.id.rec_content,
                "field 'mRcvContent'", RecyclerView.class);
        target.mRcvDate = Utils.findRequiredViewAsType(source, R.id.rec_date,
                "field 'mRcvDate'", RecyclerView.class);
        target.mLayoutUserNames = Utils.findRequiredViewAsType(source, R.id.ll_staff_name,
                "field 'mLayoutUserNames'", LinearLayout.class);
        View view;
        // A single lookup serves both the field and the click handler, and the message names both
        // in case the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_dept_org,
                "field 'mTvPreviewOrg' and method 'onViewClick'");
        // castView checks the view found above is a TextView before it is stored in the field.
        target.mTvPreviewOrg = Utils.castView(view, R.id.tv_dept_org,
                "field 'mTvPreviewOrg'", TextView.class);
        // Kept only so unbind can detach this listener.
        deptOrgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.itv_more,
                "field 'mTvMore' and method 'onViewClick'");
        // Same pattern as the department label: one lookup, a cast to IconTextView, then a click
        // listener.
        target.mTvMore = Utils.castView(view, R.id.itv_more,
                "field 'mTvMore'", IconTextView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Back and month need only a listener, so no field on the target is set.
        view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClick'");
        backView = view;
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
        DeptScheduleEditDelegate target = this.target;
        // A null target means unbind has already run, so the second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the target's references to views from this layout.
        target.mHsvUserName = null;
        target.mHsvContent = null;
        target.mRcvContent = null;
        target.mRcvDate = null;
        target.mLayoutUserNames = null;
        target.mTvPreviewOrg = null;
        target.mTvMore = null;

        // Removes each listener before dropping the reference, so the views keep no callback into
        // the target.
        deptOrgView.setOnClickListener(null);
        deptOrgView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        backView.setOnClickListener(null);
        backView = null;
        monthView.setOnClickListener(null);
        monthView = null;

        // Parent bindings are released last, after this class's fields and listeners are cleared.
        super.unbind();
    }
}
