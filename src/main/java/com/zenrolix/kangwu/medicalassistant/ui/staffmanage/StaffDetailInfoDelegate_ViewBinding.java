/*
 * Binds the staff detail screen's views. The constructor looks up the bottom layout and two
 * buttons in source, stores them in the target's fields, and sends both buttons' clicks to
 * target.onButtonClick. unbind clears those fields and listeners, and it may run only once.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class StaffDetailInfoDelegate_ViewBinding implements Unbinder {
  private StaffDetailInfoDelegate target;

  /**
   * The button views are kept here as well as on the target, so unbind can still detach their
   * listeners after clearing the target's fields.
   */
  private View viewBtnTempTransfer;

  private View viewBtnTransfer;

  public StaffDetailInfoDelegate_ViewBinding(final StaffDetailInfoDelegate target, View source) {
    this.target = target;

    View view;
    // Utils' findRequired methods throw if the id is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_bottom, "field 'mBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_temp_transfer, "field 'mBtnTempTransfer' and method 'onButtonClick'");
    target.mBtnTempTransfer = Utils.castView(view, R.id.btn_temp_transfer, "field 'mBtnTempTransfer'", Button.class);
    viewBtnTempTransfer = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so a quick double tap calls onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_transfer, "field 'mBtnTransfer' and method 'onButtonClick'");
    target.mBtnTransfer = Utils.castView(view, R.id.btn_transfer, "field 'mBtnTransfer'", Button.class);
    viewBtnTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StaffDetailInfoDelegate target = this.target;
    // A second unbind fails here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomLayout = null;
    target.mBtnTempTransfer = null;
    target.mBtnTransfer = null;

    viewBtnTempTransfer.setOnClickListener(null);
    viewBtnTempTransfer = null;
    viewBtnTransfer.setOnClickListener(null);
    viewBtnTransfer = null;
  }
}
