/*
 * Connects PersonalScheduleDelegate's annotated view fields to views found under a root view and
 * routes clicks on the schedule org view to onViewClick. The constructor does all lookups in one
 * pass, and a missing or mistyped view fails with a message naming the field. unbind clears those
 * fields and the click listener, and it may be called only once.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class PersonalScheduleDelegate_ViewBinding implements Unbinder {
  private PersonalScheduleDelegate target;

  /**
   * Kept so that unbind can remove the click listener the constructor installed.
   */
  private View viewScheduleOrg;

  public PersonalScheduleDelegate_ViewBinding(final PersonalScheduleDelegate target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mTvName'", TextView.class);
    target.mTvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'mTvOrganization'", TextView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_doctor_avatar, "field 'mCivAvatar'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the failure message names both.
    view = Utils.findRequiredView(source, R.id.tv_schedule_org, "field 'mTvScheduleDeptOrg' and method 'onViewClick'");
    target.mTvScheduleDeptOrg = Utils.castView(view, R.id.tv_schedule_org, "field 'mTvScheduleDeptOrg'", TextView.class);
    viewScheduleOrg = view;
    // The debouncing listener filters rapid repeated clicks before calling onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTvScheduleJob = Utils.findRequiredViewAsType(source, R.id.tv_schedule_job, "field 'mTvScheduleJob'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalScheduleDelegate target = this.target;
    // A second call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvOrganization = null;
    target.mCivAvatar = null;
    target.mRecyclerView = null;
    target.mTvScheduleDeptOrg = null;
    target.mTvScheduleJob = null;

    viewScheduleOrg.setOnClickListener(null);
    viewScheduleOrg = null;
  }
}
