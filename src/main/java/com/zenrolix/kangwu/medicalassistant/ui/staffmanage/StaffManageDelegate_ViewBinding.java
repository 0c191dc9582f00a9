/*
 * Binds the staff list screen's views. The constructor stores the organisation and title text
 * views in the target's fields and sends their clicks, plus those of the back icon and more icon,
 * to target.onViewClick. unbind clears the two fields and all four listeners, and it may run only
 * once.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class StaffManageDelegate_ViewBinding implements Unbinder {
  private StaffManageDelegate target;

  /**
   * Each clickable view is kept here so unbind can detach its listener, including the two views
   * the target has no field for.
   */
  private View viewTvOrg;

  private View viewTvJob;

  private View viewIconBack;

  private View viewItvMore;

  public StaffManageDelegate_ViewBinding(final StaffManageDelegate target, View source) {
    this.target = target;

    View view;
    // tv_org is both a field and a click source, so the required-view lookup is followed by a cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.tv_org, "field 'mTvOrg' and method 'onViewClick'");
    target.mTvOrg = Utils.castView(view, R.id.tv_org, "field 'mTvOrg'", TextView.class);
    viewTvOrg = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so one tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job, "field 'mTvDeptTechnical' and method 'onViewClick'");
    target.mTvDeptTechnical = Utils.castView(view, R.id.tv_job, "field 'mTvDeptTechnical'", TextView.class);
    viewTvJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // icon_back and itv_more are only bound for clicks, so they are never cast or stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClick'");
    viewIconBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_more, "method 'onViewClick'");
    viewItvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StaffManageDelegate target = this.target;
    // A second unbind fails here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrg = null;
    target.mTvDeptTechnical = null;

    viewTvOrg.setOnClickListener(null);
    viewTvOrg = null;
    viewTvJob.setOnClickListener(null);
    viewTvJob = null;
    viewIconBack.setOnClickListener(null);
    viewIconBack = null;
    viewItvMore.setOnClickListener(null);
    viewItvMore = null;
  }
}
