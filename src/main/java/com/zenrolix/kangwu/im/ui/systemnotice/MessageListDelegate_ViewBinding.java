/*
 * Assigns the list fragment's RecyclerView from the inflated layout and clears it on unbind;
 * findRequiredViewAsType throws if the id is missing.
 */
package com.zenrolix.kangwu.im.ui.systemnotice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;

public class MessageListDelegate_ViewBinding implements Unbinder {
  private MessageListDelegate target;

  public MessageListDelegate_ViewBinding(MessageListDelegate target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageListDelegate target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
