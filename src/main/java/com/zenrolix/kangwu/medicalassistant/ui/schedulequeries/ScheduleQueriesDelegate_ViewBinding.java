/*
 * Binds a ScheduleQueriesDelegate to its layout. The constructor looks up each view by id and
 * stores it in the target's fields. It also routes clicks on the date, time and query views to
 * target.onButtonClick. unbind undoes this once by clearing the fields and listeners, and a second
 * call throws.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class ScheduleQueriesDelegate_ViewBinding implements Unbinder {
  private ScheduleQueriesDelegate target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View tvDateView;

  private View tvTimeView;

  private View btnQueryView;

  public ScheduleQueriesDelegate_ViewBinding(final ScheduleQueriesDelegate target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is absent from the inflated layout.
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onButtonClick'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    tvDateView = view;
    // The debouncing listener turns a rapid burst of taps into a single onButtonClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onButtonClick'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'mBtnQuery' and method 'onButtonClick'");
    target.mBtnQuery = Utils.castView(view, R.id.btn_query, "field 'mBtnQuery'", Button.class);
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleQueriesDelegate target = this.target;
    // The first unbind stores null here, so any later call throws instead of clearing the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWeek = null;
    target.mTvDate = null;
    target.mTvTime = null;
    target.mRecyclerView = null;
    target.mBtnQuery = null;

    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
  }
}
