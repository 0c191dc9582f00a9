/*
 * Butter Knife binding for DiseaseQueryDelegate. The constructor looks up the recycler view in the
 * given view and assigns it to the delegate's field, and unbind clears that field again.
 */
package com.zenrolix.kangwu.medicalassistant.ui.disease;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class DiseaseQueryDelegate_ViewBinding implements Unbinder {
  private DiseaseQueryDelegate target;

  public DiseaseQueryDelegate_ViewBinding(DiseaseQueryDelegate target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiseaseQueryDelegate target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
