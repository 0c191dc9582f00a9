/*
 * Connects EditScheduleDelegate's views after the parent binding has run. It looks up the name
 * text view and the reminder checkbox and stores them in the delegate's fields. Clicks on five
 * views are routed to onViewClick through debouncing listeners. Those views are kept so that
 * unbind can detach their listeners before handing off to the parent's unbind.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.edit;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.DeptScheduleDelegate_ViewBinding;

public class EditScheduleDelegate_ViewBinding extends DeptScheduleDelegate_ViewBinding {
  private EditScheduleDelegate target;

  private View tvNameView;

  private View itvMoreView;

  private View tvDeptOrgView;

  private View tvMonthView;

  private View iconBackView;

  /**
   * findRequiredView fails when an id is missing from the layout, so the layout must contain all
   * five clickable ids and chk_remind.
   */
  public EditScheduleDelegate_ViewBinding(final EditScheduleDelegate target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClick'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The checkbox gets no click listener; its state is read only when saving.
    target.mChkRemind = Utils.findRequiredViewAsType(source, R.id.chk_remind, "field 'mChkRemind'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_dept_org, "method 'onViewClick'");
    tvDeptOrgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "method 'onViewClick'");
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_more, "method 'onViewClick'");
    itvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClick'");
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditScheduleDelegate target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mChkRemind = null;

    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvDeptOrgView.setOnClickListener(null);
    tvDeptOrgView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    itvMoreView.setOnClickListener(null);
    itvMoreView = null;
    iconBackView.setOnClickListener(null);
    iconBackView = null;

    // The parent's bindings are released last, after this class's own views.
    super.unbind();
  }
}
