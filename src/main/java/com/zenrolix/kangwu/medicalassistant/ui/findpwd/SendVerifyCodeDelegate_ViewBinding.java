/*
 * Connects SendVerifyCodeDelegate to its layout. The constructor looks up both text fields and
 * both buttons by id and assigns them to the delegate, failing if any view is missing or of
 * another type. No click listeners are set here, because the delegate attaches its own in
 * initListeners. unbind nulls the four fields once and throws if called again.
 */
package com.zenrolix.kangwu.medicalassistant.ui.findpwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class SendVerifyCodeDelegate_ViewBinding implements Unbinder {
  private SendVerifyCodeDelegate target;

  public SendVerifyCodeDelegate_ViewBinding(SendVerifyCodeDelegate target, View source) {
    this.target = target;

    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'mEdtVerifyCode'", EditText.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send_verify, "field 'mBtnSend'", Button.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
  }

  @Override
  public void unbind() {
    SendVerifyCodeDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any repeated unbind hit the check above.
    this.target = null;

    target.mEdtPhone = null;
    target.mEdtVerifyCode = null;
    target.mBtnSend = null;
    target.mBtnNext = null;
  }
}
