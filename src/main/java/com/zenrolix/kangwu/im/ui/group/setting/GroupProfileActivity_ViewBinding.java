/*
 * Binds the activity's mRecyclerView to the recycler_view view, failing when that view is missing,
 * and clears the field on unbind.
 */
package com.zenrolix.kangwu.im.ui.group.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;

public class GroupProfileActivity_ViewBinding implements Unbinder {
  private GroupProfileActivity target;

  public GroupProfileActivity_ViewBinding(GroupProfileActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupProfileActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
