/*
 * Binds ShiftsSettingDelegate's mRecyclerView from the inflated layout by id and clears it on
 * unbind. unbind can run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class ShiftsSettingDelegate_ViewBinding implements Unbinder {
  private ShiftsSettingDelegate target;

  public ShiftsSettingDelegate_ViewBinding(ShiftsSettingDelegate target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShiftsSettingDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
