/*
 * Connects ScheduleStatisticsDelegate to its inflated layout. It looks up the name label, pie
 * chart and legend layout and assigns them to the delegate's fields. Clicks on the name,
 * department and month views go to onViewClick through debouncing listeners. It keeps the clicked
 * views so that unbind can detach their listeners before DeptScheduleDelegate_ViewBinding releases
 * the parent's bindings.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.statistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.DeptScheduleDelegate_ViewBinding;

public class ScheduleStatisticsDelegate_ViewBinding extends DeptScheduleDelegate_ViewBinding {
  private ScheduleStatisticsDelegate target;

  private View nameView;

  private View deptOrgView;

  private View monthView;

  public ScheduleStatisticsDelegate_ViewBinding(final ScheduleStatisticsDelegate target,
      View source) {
    // The parent binding runs first, so the parent's views are bound before these.
    super(target, source);

    this.target = target;

    View view;
    // tv_name is both a field and a click target, so one lookup serves both. findRequiredView
    // throws if the view is absent, and the quoted text names what needed it.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvStatisticsUser' and method 'onViewClick'");
    target.mTvStatisticsUser = Utils.castView(view, R.id.tv_name, "field 'mTvStatisticsUser'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChart.class);
    target.mLayoutLegend = Utils.findRequiredViewAsType(source, R.id.ll_legend, "field 'mLayoutLegend'", LinearLayout.class);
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
    ScheduleStatisticsDelegate target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatisticsUser = null;
    target.mPieChart = null;
    target.mLayoutLegend = null;

    // Listeners are removed so the views no longer reference the delegate.
    nameView.setOnClickListener(null);
    nameView = null;
    deptOrgView.setOnClickListener(null);
    deptOrgView = null;
    monthView.setOnClickListener(null);
    monthView = null;

    // The parent's bindings are released last, after this class has cleared its own.
    super.unbind();
  }
}
