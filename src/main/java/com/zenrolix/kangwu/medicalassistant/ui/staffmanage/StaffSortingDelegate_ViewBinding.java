/*
 * Connects the staff sorting layout to StaffSortingDelegate. The constructor looks up each view by
 * id, assigns the six view fields, and routes clicks on the organisation field, title field, back
 * icon, save icon and tip close icon to onViewClick. unbind reverses this and may run once per
 * binding.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class StaffSortingDelegate_ViewBinding implements Unbinder {
    private StaffSortingDelegate target;

    /**
     * The clickable views are kept here so unbind can still remove their listeners after the
     * target's fields are cleared.
     */
    private View viewOrg;
    private View viewJob;
    private View viewBack;
    private View viewMore;
    private View viewHideTip;

    public StaffSortingDelegate_ViewBinding(final StaffSortingDelegate target, View source) {
        this.target = target;

        View view;
        // The organisation and title views are both fields and click sources, so each is looked up
        // once, cast to TextView and given a listener. findRequiredView throws if the layout lacks
        // the id, naming the field and method in the message.
        view = Utils.findRequiredView(source, R.id.tv_org, "field 'mTvOrg' and method 'onViewClick'");
        target.mTvOrg = Utils.castView(view, R.id.tv_org, "field 'mTvOrg'", TextView.class);
        viewOrg = view;
        // DebouncingOnClickListener suppresses repeated clicks delivered in quick succession
        // before passing the click to the delegate.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'mRlTips'", RelativeLayout.class);
        target.mRvIncludeStaff = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRvIncludeStaff'", RecyclerView.class);
        target.mRvExcludeStaff = Utils.findRequiredViewAsType(source, R.id.rv_exclude_staff, "field 'mRvExcludeStaff'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_job, "field 'mTvTechnical' and method 'onViewClick'");
        target.mTvTechnical = Utils.castView(view, R.id.tv_job, "field 'mTvTechnical'", TextView.class);
        viewJob = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTvExcludeStaff = Utils.findRequiredViewAsType(source, R.id.tv_exclude_staff, "field 'mTvExcludeStaff'", TextView.class);
        // The back, save and tip close icons have no field, only a click route.
        view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.itv_more, "method 'onViewClick'");
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.itv_hide_tip, "method 'onViewClick'");
        viewHideTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        StaffSortingDelegate target = this.target;
        // A second call throws because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvOrg = null;
        target.mRlTips = null;
        target.mRvIncludeStaff = null;
        target.mRvExcludeStaff = null;
        target.mTvTechnical = null;
        target.mTvExcludeStaff = null;

        // Detaching the listeners stops the views from holding references to the delegate.
        viewOrg.setOnClickListener(null);
        viewOrg = null;
        viewJob.setOnClickListener(null);
        viewJob = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
        viewHideTip.setOnClickListener(null);
        viewHideTip = null;
    }
}
