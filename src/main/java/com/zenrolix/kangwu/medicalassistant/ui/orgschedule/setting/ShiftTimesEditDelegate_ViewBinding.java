/*
 * Binds ShiftTimesEditDelegate's views from its inflated layout. It finds mRecyclerView and
 * mTvAddedTime by id and sends clicks on tv_added_time to onViewClick through a debouncing
 * listener. unbind undoes all of this and can run only once.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class ShiftTimesEditDelegate_ViewBinding implements Unbinder {
  private ShiftTimesEditDelegate target;

  /**
   * Kept so that unbind can remove the click listener after the target's field has been cleared.
   */
  private View viewAddedTime;

  public ShiftTimesEditDelegate_ViewBinding(final ShiftTimesEditDelegate target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_added_time, "field 'mTvAddedTime' and method 'onViewClick'");
    target.mTvAddedTime = Utils.castView(view, R.id.tv_added_time, "field 'mTvAddedTime'", TextView.class);
    viewAddedTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShiftTimesEditDelegate target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvAddedTime = null;

    viewAddedTime.setOnClickListener(null);
    viewAddedTime = null;
  }
}
