/*
 * Finds ScheduleContentDelegate's two RecyclerViews by id and assigns them to its fields. unbind
 * clears those fields and throws if it is called a second time.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class ScheduleContentDelegate_ViewBinding implements Unbinder {
  private ScheduleContentDelegate target;

  public ScheduleContentDelegate_ViewBinding(ScheduleContentDelegate target, View source) {
    this.target = target;

    // Both ids must exist in the bound layout, or the lookup fails.
    target.mRvCheckedList = Utils.findRequiredViewAsType(source, R.id.rv_checked_list, "field 'mRvCheckedList'", RecyclerView.class);
    target.mRvUncheckedList = Utils.findRequiredViewAsType(source, R.id.rv_unchecked_list, "field 'mRvUncheckedList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScheduleContentDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCheckedList = null;
    target.mRvUncheckedList = null;
  }
}
