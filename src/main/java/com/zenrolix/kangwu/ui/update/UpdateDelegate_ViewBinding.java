/*
 * Connects the update page's views to UpdateDelegate in the ButterKnife style. The constructor
 * looks up the text view and both buttons in the inflated layout and routes each button's clicks
 * to onViewClick; unbind reverses this.
 */
package com.zenrolix.kangwu.ui.update;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.ui.R;

public class UpdateDelegate_ViewBinding implements Unbinder {
  private UpdateDelegate target;

  private View btnUpdateView;

  private View btnNotShowView;

  public UpdateDelegate_ViewBinding(final UpdateDelegate target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout.
    target.mTextUpdateInfo = Utils.findRequiredViewAsType(source, R.id.tv_update_info, "field 'mTextUpdateInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onViewClick'");
    btnUpdateView = view;
    // The debouncing listener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_not_show, "method 'onViewClick'");
    btnNotShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDelegate target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextUpdateInfo = null;

    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btnNotShowView.setOnClickListener(null);
    btnNotShowView = null;
  }
}
