/*
 * Binds UserTechsDelegate's RecyclerView field and routes taps on itv_add_title to onViewClick
 * through a debouncing listener that ignores rapid repeat clicks. unbind clears the field and the
 * listener, and throws if called again after the bindings were cleared.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class UserTechsDelegate_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, marking the bindings as already cleared.
   */
  private UserTechsDelegate target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View itvAddTitleView;

  public UserTechsDelegate_ViewBinding(final UserTechsDelegate target, View source) {
    this.target = target;

    View view;
    // The lookup throws if recycler_view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.itv_add_title, "method 'onViewClick'");
    itvAddTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserTechsDelegate target = this.target;
    // A repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    itvAddTitleView.setOnClickListener(null);
    itvAddTitleView = null;
  }
}
