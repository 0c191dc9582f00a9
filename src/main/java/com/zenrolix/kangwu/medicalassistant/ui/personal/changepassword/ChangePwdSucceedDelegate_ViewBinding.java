/*
 * Binds the success screen's login button to onButtonClick and clears that listener on unbind. A
 * second unbind throws because target is already null.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal.changepassword;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class ChangePwdSucceedDelegate_ViewBinding implements Unbinder {
  private ChangePwdSucceedDelegate target;

  private View btnLoginView;

  public ChangePwdSucceedDelegate_ViewBinding(final ChangePwdSucceedDelegate target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onButtonClick'");
    btnLoginView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so the login screen is not started
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
