/*
 * Wires the login fragment to its layout. The account and password EditTexts go into its fields,
 * and both the login button and the forgotten-password link route clicks to LoginDelegate.onClick.
 * unbind reverses each step, so the views no longer reference the fragment.
 */
package com.zenrolix.kangwu.medicalassistant.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class LoginDelegate_ViewBinding implements Unbinder {
  private LoginDelegate target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View viewBtnLogin;

  private View viewTvForgetPwd;

  public LoginDelegate_ViewBinding(final LoginDelegate target, View source) {
    this.target = target;

    // Throws if the layout lacks a required view or the view is not an EditText.
    target.mEdtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mEdtAccount'", EditText.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    viewBtnLogin = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onClick once
    // rather than sending two login requests.
    viewBtnLogin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewTvForgetPwd = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    viewTvForgetPwd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginDelegate target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtAccount = null;
    target.mEdtPassword = null;

    // Clearing the listeners drops the anonymous classes that capture target.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
  }
}
