/*
 * Wires JoinGroupApplyActivity's annotated fields to views of the layout passed as source, routes
 * the accept button to onButtonClick, and undoes all of it in unbind. The constructor fails at
 * bind time if any required id is missing or has the wrong type. unbind may run once; a second
 * call throws IllegalStateException because mTarget is already null.
 */
package com.zenrolix.kangwu.im.ui.group.joingroup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.ui.widgets.CircleImageView;

public class JoinGroupApplyActivity_ViewBinding implements Unbinder {
  private JoinGroupApplyActivity mTarget;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View mAcceptButton;

  public JoinGroupApplyActivity_ViewBinding(final JoinGroupApplyActivity target, View source) {
    this.mTarget = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'mTvName'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_contact_gender, "field 'mTvGender'", TextView.class);
    target.mTvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mTvMessageContent'", TextView.class);
    target.mTvPostscript = Utils.findRequiredViewAsType(source, R.id.tv_postscript, "field 'mTvPostscript'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onButtonClick'");
    mAcceptButton = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick burst of taps gives one onButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JoinGroupApplyActivity target = this.mTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvGender = null;
    target.mTvMessageContent = null;
    target.mTvPostscript = null;

    mAcceptButton.setOnClickListener(null);
    mAcceptButton = null;
  }
}
