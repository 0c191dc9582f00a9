/*
 * Attaches ShiftEditDelegate's recycler view field to the inflated layout and clears it in unbind.
 * The lookup fails if recycler_view is absent. unbind nulls target on the first call, so a second
 * call throws.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class ShiftEditDelegate_ViewBinding implements Unbinder {
  private ShiftEditDelegate target;

  public ShiftEditDelegate_ViewBinding(ShiftEditDelegate target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShiftEditDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
