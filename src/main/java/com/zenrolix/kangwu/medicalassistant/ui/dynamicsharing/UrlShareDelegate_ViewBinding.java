/*
 * Wires UrlShareDelegate's link EditText to edt_link_url after the base binding has run, and nulls
 * it on unbind; a repeated unbind throws because the target reference is already cleared.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class UrlShareDelegate_ViewBinding extends BasePostNewsDelegate_ViewBinding {
  private UrlShareDelegate target;

  public UrlShareDelegate_ViewBinding(UrlShareDelegate target, View source) {
    super(target, source);

    this.target = target;

    target.mEdtLinkUrl = Utils.findRequiredViewAsType(source, R.id.edt_link_url, "field 'mEdtLinkUrl'", EditText.class);
  }

  @Override
  public void unbind() {
    UrlShareDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtLinkUrl = null;

    super.unbind();
  }
}
