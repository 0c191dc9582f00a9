/*
 * Wires the change-password delegate to its layout. The constructor looks up both password fields
 * and the submit button in the given root view and routes button clicks through a debouncing
 * listener to onViewClick. unbind reverses this. Every lookup is required, so a layout missing any
 * of the three ids fails at binding time rather than later.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal.changepassword;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.widgets.MultiFuncEditText;

public class ChangePwdDelegate_ViewBinding implements Unbinder {
  private ChangePwdDelegate target;

  private View btnSubmitView;

  public ChangePwdDelegate_ViewBinding(final ChangePwdDelegate target, View source) {
    this.target = target;

    View view;
    target.edtOldPwd = Utils.findRequiredViewAsType(source, R.id.edt_oldPwd, "field 'edtOldPwd'", MultiFuncEditText.class);
    target.edtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_newPwd, "field 'edtNewPwd'", MultiFuncEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdDelegate target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOldPwd = null;
    target.edtNewPwd = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
