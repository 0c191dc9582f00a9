/*
 * Binds SearchContactDelegate's views: it stores the edt_search view in mEdtSearch and routes
 * clicks on tv_back through a debouncing listener to onViewClick. unbind releases both the field
 * and the listener.
 */
package com.zenrolix.kangwu.im.ui.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.widgets.MultiFuncEditText;

public class SearchContactDelegate_ViewBinding implements Unbinder {
  private SearchContactDelegate target;

  private View backView;

  public SearchContactDelegate_ViewBinding(final SearchContactDelegate target, View source) {
    this.target = target;

    View view;
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", MultiFuncEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchContactDelegate target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtSearch = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
