/*
 * Connects ScheduleDateListDelegate's mRecyclerView field to the rv_vertical_date_list view inside
 * a given root, and clears it again on unbind.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class ScheduleDateListDelegate_ViewBinding implements Unbinder {
  private ScheduleDateListDelegate target;

  public ScheduleDateListDelegate_ViewBinding(ScheduleDateListDelegate target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView; the quoted field name is used
    // in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_vertical_date_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScheduleDateListDelegate target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
