/*
 * Binds SearchScheduleDelegate's search field and routes debounced clicks on the back view to
 * onViewClick. unbind clears both once and throws if called again.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.widgets.MultiFuncEditText;

public class SearchScheduleDelegate_ViewBinding implements Unbinder {
  private SearchScheduleDelegate target;

  /**
   * The back view has no field on the target, so it is held here for unbind to detach its
   * listener.
   */
  private View tvBackView;

  public SearchScheduleDelegate_ViewBinding(final SearchScheduleDelegate target, View source) {
    this.target = target;

    View view;
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", MultiFuncEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchScheduleDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtSearch = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
