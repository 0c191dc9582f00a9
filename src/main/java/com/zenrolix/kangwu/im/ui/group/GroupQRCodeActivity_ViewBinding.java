/*
 * ButterKnife binding for GroupQRCodeActivity: the constructor looks up the four views in the
 * given root and assigns them to the activity's fields, and unbind reverses this.
 */
package com.zenrolix.kangwu.im.ui.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.ui.widgets.CircleImageView;

public class GroupQRCodeActivity_ViewBinding implements Unbinder {

    private GroupQRCodeActivity target;

    public GroupQRCodeActivity_ViewBinding(GroupQRCodeActivity target, View view) {
        this.target = target;

        // Each lookup throws with a message naming the field if the id is missing or the view has
        // another type.
        target.mImgAvatar = Utils.findRequiredViewAsType(view, R.id.civ_avatar, "field 'mImgAvatar'", CircleImageView.class);
        target.mTvGroupName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvGroupName'", TextView.class);
        target.mTvGroupId = Utils.findRequiredViewAsType(view, R.id.tv_group_id, "field 'mTvGroupId'", TextView.class);
        target.mIvQRCode = Utils.findRequiredViewAsType(view, R.id.iv_qr_code, "field 'mIvQRCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        GroupQRCodeActivity target = this.target;
        // The target is cleared before the fields, so a repeated unbind throws instead of nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mImgAvatar = null;
        target.mTvGroupName = null;
        target.mTvGroupId = null;
        target.mIvQRCode = null;
    }
}
