/*
 * Connects PersonalDelegate's annotated fields and its onViewClick handler to the views of an
 * inflated layout, and undoes that on unbind. The constructor looks up each required view and
 * casts it into the delegate's field. For the five clickable ids it also attaches a debouncing
 * listener that forwards to onViewClick, and it keeps those views so unbind can detach the
 * listeners. unbind may run only once: it clears the target first, so a second call throws.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.widgets.CircleImageView;

public class PersonalDelegate_ViewBinding implements Unbinder {
  private PersonalDelegate target;

  private View avatarView;

  private View doctorNameView;

  private View departmentView;

  private View hospitalNameView;

  private View personalInfoView;

  /**
   * Each lookup throws an exception naming the field or method if the id is missing from source,
   * so the layout must contain all six ids.
   */
  public PersonalDelegate_ViewBinding(final PersonalDelegate target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.civ_doctor_avatar, "field 'mCivAvatar' and method 'onViewClick'");
    target.mCivAvatar = Utils.castView(view, R.id.civ_doctor_avatar, "field 'mCivAvatar'", CircleImageView.class);
    avatarView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // pushes the profile screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doctor_name, "field 'mTvDoctorName' and method 'onViewClick'");
    target.mTvDoctorName = Utils.castView(view, R.id.tv_doctor_name, "field 'mTvDoctorName'", TextView.class);
    doctorNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_department, "field 'mTvDepartment' and method 'onViewClick'");
    target.mTvDepartment = Utils.castView(view, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
    departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hospital_name, "field 'mTvHospital' and method 'onViewClick'");
    target.mTvHospital = Utils.castView(view, R.id.tv_hospital_name, "field 'mTvHospital'", TextView.class);
    hospitalNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The grid gets a field but no click listener here; its taps are handled by
    // ProfileItemClickListener.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // This container has no field in the delegate, only the click binding.
    view = Utils.findRequiredView(source, R.id.rl_personal_info, "method 'onViewClick'");
    personalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalDelegate target = this.target;
    // Reading and nulling target first makes a repeated unbind fail at once instead of clearing
    // everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivAvatar = null;
    target.mTvDoctorName = null;
    target.mTvDepartment = null;
    target.mTvHospital = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their references to the delegate, so the views no longer call
    // into it after unbind.
    avatarView.setOnClickListener(null);
    avatarView = null;
    doctorNameView.setOnClickListener(null);
    doctorNameView = null;
    departmentView.setOnClickListener(null);
    departmentView = null;
    hospitalNameView.setOnClickListener(null);
    hospitalNameView = null;
    personalInfoView.setOnClickListener(null);
    personalInfoView = null;
  }
}
