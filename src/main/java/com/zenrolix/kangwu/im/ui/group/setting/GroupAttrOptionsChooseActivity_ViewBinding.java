/*
 * ButterKnife binding for the options chooser. The constructor finds recycler_view in the source
 * view and assigns it to the activity's field, failing if the view is absent. unbind clears both
 * that field and the stored target.
 */
package com.zenrolix.kangwu.im.ui.group.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;

public class GroupAttrOptionsChooseActivity_ViewBinding implements Unbinder {
  private GroupAttrOptionsChooseActivity target;

  @UiThread
  public GroupAttrOptionsChooseActivity_ViewBinding(GroupAttrOptionsChooseActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAttrOptionsChooseActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
