/*
 * Binds the profile delegate's RecyclerView from the root view at construction, failing if the
 * recycler_view id is absent, and clears it on unbind. A second unbind throws because target is
 * already cleared.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class UserProfileDelegate_ViewBinding implements Unbinder {
  private UserProfileDelegate target;

  public UserProfileDelegate_ViewBinding(UserProfileDelegate target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserProfileDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
