/*
 * Connects ContactSettingActivity to its layout. The constructor looks up each required view,
 * casts it into the activity's fields, and attaches debounced click listeners that call
 * onViewClick to the avatar, nickname, gender and contact-info container. The four clickable views
 * are kept in fields so unbind can detach their listeners and drop every reference.
 */
package com.zenrolix.kangwu.im.ui.contacts.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.ui.widgets.CircleImageView;

public class ContactSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private ContactSettingActivity target;

  private View view2131755159;

  private View view2131755017;

  private View view2131755202;

  private View view2131755204;

  /**
   * Each findRequired call throws if its id is missing from source, so the layout must contain all
   * six ids used here.
   */
  public ContactSettingActivity_ViewBinding(final ContactSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_data_setting, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'mAvatar' and method 'onViewClick'");
    target.mAvatar = Utils.castView(view, R.id.civ_avatar, "field 'mAvatar'", CircleImageView.class);
    view2131755159 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, which keeps a
    // double tap from opening the detail page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickName' and method 'onViewClick'");
    target.mTvNickName = Utils.castView(view, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
    view2131755017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gender, "field 'mTvGender' and method 'onViewClick'");
    target.mTvGender = Utils.castView(view, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    view2131755202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvDoctorFlag = Utils.findRequiredViewAsType(source, R.id.tv_doctor_flag, "field 'mTvDoctorFlag'", TextView.class);
    // The container has no field in the activity. It is looked up only so it can receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_contact_info, "method 'onViewClick'");
    view2131755204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactSettingActivity target = this.target;
    // A second call throws instead of running again; target is cleared first so that check holds
    // for later calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAvatar = null;
    target.mTvNickName = null;
    target.mTvGender = null;
    target.mTvDoctorFlag = null;

    // Removing the listeners stops these views from reaching the activity through the anonymous
    // listener instances.
    view2131755159.setOnClickListener(null);
    view2131755159 = null;
    view2131755017.setOnClickListener(null);
    view2131755017 = null;
    view2131755202.setOnClickListener(null);
    view2131755202 = null;
    view2131755204.setOnClickListener(null);
    view2131755204 = null;
  }
}
