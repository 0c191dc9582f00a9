/*
 * Connects SelectContactDelegate to its layout: the constructor finds the confirm button and
 * search field in the given root view, stores them in the delegate's fields and routes button
 * clicks to onButtonClick through a Butter Knife listener that drops rapid repeated clicks.
 */
package com.zenrolix.kangwu.im.ui.choosecontact;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;

public class SelectContactDelegate_ViewBinding implements Unbinder {
  private SelectContactDelegate target;

  private View btnConfirmView;

  public SelectContactDelegate_ViewBinding(final SelectContactDelegate target, View source) {
    this.target = target;

    View view;
    // Both views are required; lookup throws with the field name in its message if either is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onButtonClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectContactDelegate target = this.target;
    // unbind may run only once; it clears the fields and the click listener so the views stop
    // pointing at the delegate.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnConfirm = null;
    target.mEdtSearch = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
