/*
 * Connects PatientDelegate to its inflated layout by looking up each annotated field by id and
 * casting it to its type. Both tab views forward their clicks to the delegate's onClick. unbind
 * reverses this by nulling the fields and detaching the click listeners, and it may be called only
 * once.
 */
package com.zenrolix.kangwu.medicalassistant.ui.patient;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class PatientDelegate_ViewBinding implements Unbinder {
  private PatientDelegate target;

  private View viewTvMyPatient;

  private View viewTvAllPatient;

  /**
   * Every lookup here is required, so a layout missing any of these ids fails with an exception
   * that names the field.
   */
  public PatientDelegate_ViewBinding(final PatientDelegate target, View source) {
    this.target = target;

    View view;
    target.searchV = Utils.findRequiredViewAsType(source, R.id.searchV, "field 'searchV'", LinearLayout.class);
    target.searching = Utils.findRequiredViewAsType(source, R.id.searching, "field 'searching'", SearchView.class);
    // One view serves as both the field and the click source, and it is kept so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_my_patient, "field 'mTvMyPatient' and method 'onClick'");
    target.mTvMyPatient = Utils.castView(view, R.id.tv_my_patient, "field 'mTvMyPatient'", TextView.class);
    viewTvMyPatient = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap on a tab runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_patient, "field 'mTvAllPatient' and method 'onClick'");
    target.mTvAllPatient = Utils.castView(view, R.id.tv_all_patient, "field 'mTvAllPatient'", TextView.class);
    viewTvAllPatient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PatientDelegate target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchV = null;
    target.searching = null;
    target.mTvMyPatient = null;
    target.mTvAllPatient = null;
    target.mRecyclerView = null;

    viewTvMyPatient.setOnClickListener(null);
    viewTvMyPatient = null;
    viewTvAllPatient.setOnClickListener(null);
    viewTvAllPatient = null;
  }
}
