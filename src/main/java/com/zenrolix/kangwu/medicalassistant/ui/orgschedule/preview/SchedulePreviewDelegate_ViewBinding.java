/*
 * Finds the preview delegate's views in the inflated layout, assigns them to its fields and routes
 * the header clicks to onViewClick, then undoes all of this in unbind. The parent binding runs
 * first, so the base delegate's fields are set before this class's fields. Each lookup is
 * required, so a layout without one of these ids fails at bind time instead of leaving a null
 * field. Clicks go through debouncing listeners, which drop taps that come in quick succession.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.preview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.DeptScheduleDelegate_ViewBinding;
import com.zenrolix.kangwu.ui.widgets.SyncHorizontalScrollView;

public class SchedulePreviewDelegate_ViewBinding extends DeptScheduleDelegate_ViewBinding {
  /**
   * Cleared to null by unbind, which marks the binding as released.
   */
  private SchedulePreviewDelegate target;

  /**
   * The four clickable views are kept so that unbind can detach their listeners.
   */
  private View viewMore;

  private View viewDeptOrg;

  private View viewMonth;

  private View viewBack;

  public SchedulePreviewDelegate_ViewBinding(final SchedulePreviewDelegate target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable view in turn before it is stored in its own field.
    View view;
    target.mHsvUserName = Utils.findRequiredViewAsType(source, R.id.hsv_name, "field 'mHsvUserName'", SyncHorizontalScrollView.class);
    target.mHsvContent = Utils.findRequiredViewAsType(source, R.id.hsv_content, "field 'mHsvContent'", SyncHorizontalScrollView.class);
    target.mRcvContent = Utils.findRequiredViewAsType(source, R.id.rec_content, "field 'mRcvContent'", RecyclerView.class);
    target.mRcvDate = Utils.findRequiredViewAsType(source, R.id.rec_date, "field 'mRcvDate'", RecyclerView.class);
    target.mLayoutUserNames = Utils.findRequiredViewAsType(source, R.id.ll_staff_name, "field 'mLayoutUserNames'", LinearLayout.class);
    // This view is both a field and a click target, so it is looked up once, then cast and stored.
    view = Utils.findRequiredView(source, R.id.itv_more, "field 'mTvMore' and method 'onViewClick'");
    target.mTvMore = Utils.castView(view, R.id.itv_more, "field 'mTvMore'", IconTextView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dept_org, "method 'onViewClick'");
    viewDeptOrg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "method 'onViewClick'");
    viewMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Clears the target reference first so that a second call fails, then nulls the view fields,
   * detaches every click listener and finally releases the parent's bindings.
   */
  @Override
  public void unbind() {
    SchedulePreviewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHsvUserName = null;
    target.mHsvContent = null;
    target.mRcvContent = null;
    target.mRcvDate = null;
    target.mLayoutUserNames = null;
    target.mTvMore = null;

    // Detaching the listeners drops their references to the target.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDeptOrg.setOnClickListener(null);
    viewDeptOrg = null;
    viewMonth.setOnClickListener(null);
    viewMonth = null;

    super.unbind();
  }
}
