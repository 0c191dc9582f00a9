/*
 * Wires PostingShareDelegate's title, link and content EditTexts to their layout views once the
 * base binding has run, and nulls them on unbind. Each lookup fails at bind time if the layout
 * lacks the id or the view is not an EditText.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class PostingShareDelegate_ViewBinding extends BasePostNewsDelegate_ViewBinding {
  private PostingShareDelegate target;

  public PostingShareDelegate_ViewBinding(PostingShareDelegate target, View source) {
    super(target, source);

    this.target = target;

    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'mEdtTitle'", EditText.class);
    target.mEdtLinkUrl = Utils.findRequiredViewAsType(source, R.id.edt_link_url, "field 'mEdtLinkUrl'", EditText.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
  }

  @Override
  public void unbind() {
    PostingShareDelegate target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtTitle = null;
    target.mEdtLinkUrl = null;
    target.mEdtContent = null;

    super.unbind();
  }
}
