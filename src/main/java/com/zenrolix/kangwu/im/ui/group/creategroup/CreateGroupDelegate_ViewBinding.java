/*
 * Binds CreateGroupDelegate's views from its root view and routes avatar taps to onViewClick.
 * unbind clears the fields and the listener, and it may run only once per binding.
 */
package com.zenrolix.kangwu.im.ui.group.creategroup;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;

public class CreateGroupDelegate_ViewBinding implements Unbinder {
  private CreateGroupDelegate target;

  private View avatarView;

  public CreateGroupDelegate_ViewBinding(final CreateGroupDelegate target, View source) {
    this.target = target;

    target.mEdtGroupName = Utils.findRequiredViewAsType(source, R.id.edt_group_name, "field 'mEdtGroupName'", AppCompatEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click listener. The view is kept in avatarView so
    // that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_group_background, "field 'mGroupAvatar' and method 'onViewClick'");
    target.mGroupAvatar = Utils.castView(view, R.id.iv_group_background, "field 'mGroupAvatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops taps that come too close together, so a rapid double tap
    // gives one onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateGroupDelegate target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtGroupName = null;
    target.mRecyclerView = null;
    target.mGroupAvatar = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
