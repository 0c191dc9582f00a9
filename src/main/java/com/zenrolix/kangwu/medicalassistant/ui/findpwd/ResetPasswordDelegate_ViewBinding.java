/*
 * Connects ResetPasswordDelegate to its layout. The constructor looks up both password fields and
 * the confirm button in the root view, failing if any is missing or of the wrong type. It routes
 * button clicks to the delegate's onClick through a debouncing listener. unbind reverses this
 * exactly once, nulling the delegate's fields and detaching the listener.
 */
package com.zenrolix.kangwu.medicalassistant.ui.findpwd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.widgets.MultiFuncEditText;

public class ResetPasswordDelegate_ViewBinding implements Unbinder {
  private ResetPasswordDelegate target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewConfirm;

  public ResetPasswordDelegate_ViewBinding(final ResetPasswordDelegate target, View source) {
    this.target = target;

    View view;
    target.mEdtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_firstPad, "field 'mEdtNewPwd'", MultiFuncEditText.class);
    target.mEdtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edt_secondPad, "field 'mEdtConfirmPwd'", MultiFuncEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordDelegate target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtNewPwd = null;
    target.mEdtConfirmPwd = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
