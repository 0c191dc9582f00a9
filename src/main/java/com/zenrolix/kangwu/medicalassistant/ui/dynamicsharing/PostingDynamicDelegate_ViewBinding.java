/*
 * Wires PostingDynamicDelegate's content EditText to the layout's edt_content view after the base
 * binding has run, and clears it again on unbind.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class PostingDynamicDelegate_ViewBinding extends BasePostNewsDelegate_ViewBinding {
  private PostingDynamicDelegate target;

  public PostingDynamicDelegate_ViewBinding(PostingDynamicDelegate target, View source) {
    super(target, source);

    this.target = target;

    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
  }

  @Override
  public void unbind() {
    PostingDynamicDelegate target = this.target;
    // Because target is cleared on the first call, a second unbind fails here; this field is
    // nulled before the base class clears its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtContent = null;

    super.unbind();
  }
}
