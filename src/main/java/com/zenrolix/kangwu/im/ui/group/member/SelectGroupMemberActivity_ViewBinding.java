/*
 * Binds the confirm button of SelectGroupMemberActivity. The constructor finds btn_confirm in the
 * source view, stores it in the activity's mBtnConfirm and routes debounced clicks to
 * onButtonClick. unbind reverses all of this.
 */
package com.zenrolix.kangwu.im.ui.group.member;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;

public class SelectGroupMemberActivity_ViewBinding implements Unbinder {
  private SelectGroupMemberActivity target;

  private View confirmView;

  public SelectGroupMemberActivity_ViewBinding(final SelectGroupMemberActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onButtonClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    // Kept so that unbind can detach the listener after the activity's field is cleared.
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SelectGroupMemberActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
