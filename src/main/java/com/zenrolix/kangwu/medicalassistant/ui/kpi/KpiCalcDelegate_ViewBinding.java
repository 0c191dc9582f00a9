/*
 * Connects a KPI calculation screen's layout to its delegate. The constructor looks up each view
 * by id in the source layout and stores seven of them in the delegate's fields. It also gives
 * nineteen views debouncing click listeners that all call the same onViewClick method with the
 * tapped view. unbind undoes this: it clears the delegate's fields, removes every listener and
 * drops the views, and it may run only once.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class KpiCalcDelegate_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; its null value marks the bindings as
   * already released.
   */
  private KpiCalcDelegate target;

  /**
   * Each click-bound view is kept here only so that unbind can later remove its listener.
   */
  private View totalValueClick;
  private View beginDateClick;
  private View endDateClick;
  private View totalTitleClick;
  private View arrowTotalClick;
  private View totalRowClick;
  private View beginDateTitleClick;
  private View arrowBeginDateClick;
  private View beginDateRowClick;
  private View endDateTitleClick;
  private View arrowEndDateClick;
  private View endDateRowClick;
  private View shiftModulusTitleClick;
  private View arrowShiftModulusClick;
  private View shiftModulusRowClick;
  private View calcStaffTitleClick;
  private View arrowCalcStaffClick;
  private View calcStaffRowClick;
  private View confirmClick;

  /**
   * Every lookup is a required one, so a layout missing any of these ids fails while this object
   * is being built and leaves no half-bound screen.
   */
  public KpiCalcDelegate_ViewBinding(final KpiCalcDelegate target, View source) {
    this.target = target;

    // Reused for each lookup, because a view bound to both a field and a click is first found as a
    // plain View and then cast.
    View view;
    // Views bound only to fields, such as this list and the two radio buttons, get no listener, so
    // unbind only clears their fields.
    target.mRvDept = Utils.findRequiredViewAsType(source, R.id.rv_department, "field 'mRvDept'", RecyclerView.class);
    // The value text view is both a field and a click target, so it is looked up once, cast for
    // the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_total_value, "field 'mTvTotalValue' and method 'onViewClick'");
    target.mTvTotalValue = Utils.castView(view, R.id.tv_total_value, "field 'mTvTotalValue'", TextView.class);
    totalValueClick = view;
    // Debouncing listeners drop further taps that arrive before the current click has been
    // handled, so a fast double tap reaches onViewClick once; the anonymous listener holds a
    // reference to the delegate until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin_date_value, "field 'mTvBeginDate' and method 'onViewClick'");
    target.mTvBeginDate = Utils.castView(view, R.id.tv_begin_date_value, "field 'mTvBeginDate'", TextView.class);
    beginDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date_value, "field 'mTvEndDate' and method 'onViewClick'");
    target.mTvEndDate = Utils.castView(view, R.id.tv_end_date_value, "field 'mTvEndDate'", TextView.class);
    endDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The two radio buttons are bound with no handler here, so the delegate must read their
    // checked state itself.
    target.mRbShiftCount = Utils.findRequiredViewAsType(source, R.id.rb_shift_count, "field 'mRbShiftCount'", RadioButton.class);
    target.mRbShiftTimes = Utils.findRequiredViewAsType(source, R.id.rb_shift_times, "field 'mRbShiftTimes'", RadioButton.class);
    target.mTvProfession = Utils.findRequiredViewAsType(source, R.id.tv_calc_profession, "field 'mTvProfession'", TextView.class);
    // The title, arrow and whole row of each setting all go to onViewClick, so a tap anywhere on
    // the row works; onViewClick has to tell them apart by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_total_title, "method 'onViewClick'");
    totalTitleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_arrow_total, "method 'onViewClick'");
    arrowTotalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The row container has its own listener, so a tap on the row also reaches onViewClick, not
    // only taps on its child views.
    view = Utils.findRequiredView(source, R.id.rl_total, "method 'onViewClick'");
    totalRowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin_date_title, "method 'onViewClick'");
    beginDateTitleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_arrow_begin_date, "method 'onViewClick'");
    arrowBeginDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_begin_date, "method 'onViewClick'");
    beginDateRowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date_title, "method 'onViewClick'");
    endDateTitleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_arrow_end_date, "method 'onViewClick'");
    arrowEndDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_date, "method 'onViewClick'");
    endDateRowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shift_modulus_title, "method 'onViewClick'");
    shiftModulusTitleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_arrow_shift_modulus, "method 'onViewClick'");
    arrowShiftModulusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shift_modulus, "method 'onViewClick'");
    shiftModulusRowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calc_staff_title, "method 'onViewClick'");
    calcStaffTitleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_arrow_calc_staff, "method 'onViewClick'");
    arrowCalcStaffClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_calc_staff, "method 'onViewClick'");
    calcStaffRowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The confirm button shares the single onViewClick entry point with all the row views above.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClick'");
    confirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Removing the listeners lets the views release the delegate that the anonymous listeners refer
   * to.
   */
  @Override
  public void unbind() {
    KpiCalcDelegate target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the delegate from touching views after its layout is gone.
    target.mRvDept = null;
    target.mTvTotalValue = null;
    target.mTvBeginDate = null;
    target.mTvEndDate = null;
    target.mRbShiftCount = null;
    target.mRbShiftTimes = null;
    target.mTvProfession = null;

    // Each listener is removed before its reference is dropped; nulling the field alone would
    // leave the listener and the delegate still attached to the view.
    totalValueClick.setOnClickListener(null);
    totalValueClick = null;
    beginDateClick.setOnClickListener(null);
    beginDateClick = null;
    endDateClick.setOnClickListener(null);
    endDateClick = null;
    totalTitleClick.setOnClickListener(null);
    totalTitleClick = null;
    arrowTotalClick.setOnClickListener(null);
    arrowTotalClick = null;
    totalRowClick.setOnClickListener(null);
    totalRowClick = null;
    beginDateTitleClick.setOnClickListener(null);
    beginDateTitleClick = null;
    arrowBeginDateClick.setOnClickListener(null);
    arrowBeginDateClick = null;
    beginDateRowClick.setOnClickListener(null);
    beginDateRowClick = null;
    endDateTitleClick.setOnClickListener(null);
    endDateTitleClick = null;
    arrowEndDateClick.setOnClickListener(null);
    arrowEndDateClick = null;
    endDateRowClick.setOnClickListener(null);
    endDateRowClick = null;
    shiftModulusTitleClick.setOnClickListener(null);
    shiftModulusTitleClick = null;
    arrowShiftModulusClick.setOnClickListener(null);
    arrowShiftModulusClick = null;
    shiftModulusRowClick.setOnClickListener(null);
    shiftModulusRowClick = null;
    calcStaffTitleClick.setOnClickListener(null);
    calcStaffTitleClick = null;
    arrowCalcStaffClick.setOnClickListener(null);
    arrowCalcStaffClick = null;
    calcStaffRowClick.setOnClickListener(null);
    calcStaffRowClick = null;
    // The confirm button is the last of the nineteen click-bound views, so after this line no view
    // still refers to the delegate.
    confirmClick.setOnClickListener(null);
    confirmClick = null;
  }
}
