package com.zenrolix.kangwu.im.ui.postscript;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;

public class ApplyPostscriptActivity_ViewBinding implements Unbinder {
  private ApplyPostscriptActivity target;

  /**
   * findRequiredViewAsType throws if the layout has no edt_verify_info EditText, so binding fails
   * early.
   */
  public ApplyPostscriptActivity_ViewBinding(ApplyPostscriptActivity target, View source) {
    this.target = target;

    target.mEdtPostscript = Utils.findRequiredViewAsType(source, R.id.edt_verify_info, "field 'mEdtPostscript'", EditText.class);
  }

  @Override
  public void unbind() {
    ApplyPostscriptActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPostscript = null;
  }
}
