/*
 * Binds ContactDetailsDelegate's recycler field to the recycler_view view, and fails when the view
 * is missing or has the wrong type. unbind clears both that field and the target reference, so a
 * second unbind throws.
 */
package com.zenrolix.kangwu.im.ui.contactdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;

public class ContactDetailsDelegate_ViewBinding implements Unbinder {
  private ContactDetailsDelegate target;

  public ContactDetailsDelegate_ViewBinding(ContactDetailsDelegate target, View source) {
    this.target = target;

    // Throws if recycler_view is absent from source or is not a RecyclerView, naming the field in
    // the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContactDetailsDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
