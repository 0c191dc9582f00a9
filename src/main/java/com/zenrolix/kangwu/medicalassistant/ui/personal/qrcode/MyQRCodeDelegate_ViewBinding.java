/*
 * Connects MyQRCodeDelegate's six annotated view fields to the inflated layout and clears them
 * again. The constructor looks up each id in source and casts it to the field's type; unbind sets
 * every field back to null.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.widgets.CircleImageView;

public class MyQRCodeDelegate_ViewBinding implements Unbinder {
  private MyQRCodeDelegate target;

  public MyQRCodeDelegate_ViewBinding(MyQRCodeDelegate target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or has another view type, and the quoted
    // field name goes into that error.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_doctor_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'mTvHospital'", TextView.class);
    target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
    target.mIvQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQRCode'", ImageView.class);
    target.mTvKwCode = Utils.findRequiredViewAsType(source, R.id.tv_kangwu_code, "field 'mTvKwCode'", TextView.class);
  }

  @Override
  public void unbind() {
    MyQRCodeDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes unbind one-shot: a second call hits the check above
    // and throws.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvHospital = null;
    target.mTvDepartment = null;
    target.mIvQRCode = null;
    target.mTvKwCode = null;
  }
}
