/*
 * Binds UserAvatarDelegate's image field to the iv_user_avatar view, and fails if the view is
 * missing or not an ImageView. unbind clears the field and drops the target, so a second unbind
 * throws.
 */
package com.zenrolix.kangwu.im.ui.contactdetail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;

public class UserAvatarDelegate_ViewBinding implements Unbinder {
  private UserAvatarDelegate target;

  public UserAvatarDelegate_ViewBinding(UserAvatarDelegate target, View source) {
    this.target = target;

    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserAvatarDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUserAvatar = null;
  }
}
