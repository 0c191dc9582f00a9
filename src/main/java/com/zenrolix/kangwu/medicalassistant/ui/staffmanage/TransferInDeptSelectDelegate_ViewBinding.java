/*
 * Binds TransferInDeptSelectDelegate's RecyclerView field and routes clicks on rl_search,
 * itv_search and itv_add_dept to onViewClick through debouncing listeners. unbind clears the field
 * and detaches every listener, and throws if called a second time.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class TransferInDeptSelectDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat call is detected.
   */
  private TransferInDeptSelectDelegate target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View rlSearchView;

  private View itvSearchView;

  private View itvAddDeptView;

  public TransferInDeptSelectDelegate_ViewBinding(final TransferInDeptSelectDelegate target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if the view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClick'");
    rlSearchView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so rapid taps
    // reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_search, "method 'onViewClick'");
    itvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_add_dept, "method 'onViewClick'");
    itvAddDeptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TransferInDeptSelectDelegate target = this.target;
    // A second unbind fails here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    itvSearchView.setOnClickListener(null);
    itvSearchView = null;
    itvAddDeptView.setOnClickListener(null);
    itvAddDeptView = null;
  }
}
