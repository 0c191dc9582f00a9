/*
 * Connects OrgShiftListDelegate's annotated view fields and its onViewClick handler to the
 * inflated layout. The constructor looks up each required view in source and casts it into the
 * delegate's field where there is one. It gives the four clickable views debouncing listeners that
 * all forward to onViewClick. References to those four views are kept so that unbind can detach
 * the listeners; unbind also nulls the delegate's view fields and may run only once.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.zenrolix.kangwu.medicalassistant.R;

public class OrgShiftListDelegate_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind sees null and throws.
   */
  private OrgShiftListDelegate target;

  /**
   * These four references are kept only so unbind can clear their click listeners.
   */
  private View viewDeptOrg;

  private View viewPlus;

  private View viewEdit;

  private View viewBack;

  public OrgShiftListDelegate_ViewBinding(final OrgShiftListDelegate target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the layout lacks the id, so the layout must contain swipeLayout
    // and recycler_view.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // tv_dept_org is both a bound field and a click target, so it is looked up once as a View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_dept_org, "field 'mTvDeptOrg' and method 'onViewClick'");
    target.mTvDeptOrg = Utils.castView(view, R.id.tv_dept_org, "field 'mTvDeptOrg'", TextView.class);
    viewDeptOrg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_edit, "field 'mItvEditOrSave' and method 'onViewClick'");
    target.mItvEditOrSave = Utils.castView(view, R.id.itv_edit, "field 'mItvEditOrSave'", IconTextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // icon_back and itv_plus only need clicks, so no delegate field is set for them.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_plus, "method 'onViewClick'");
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrgShiftListDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the four view fields set in the constructor; the swipe layout and recycler view had
    // no listener to remove.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTvDeptOrg = null;
    target.mItvEditOrSave = null;

    viewDeptOrg.setOnClickListener(null);
    viewDeptOrg = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
  }
}
