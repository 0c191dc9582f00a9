/*
 * Looks up the query screen's recycler view by id when binding, and fails if the layout lacks it.
 * unbind clears that field and may run only once.
 */
package com.zenrolix.kangwu.medicalassistant.ui.patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class QueryPatientDelegate_ViewBinding implements Unbinder {
  private QueryPatientDelegate target;

  public QueryPatientDelegate_ViewBinding(QueryPatientDelegate target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QueryPatientDelegate target = this.target;
    // Because the target is cleared on the first call, a second unbind throws instead of clearing
    // the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
