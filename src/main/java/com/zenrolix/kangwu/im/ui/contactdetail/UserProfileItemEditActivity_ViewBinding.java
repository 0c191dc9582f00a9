/*
 * Binds UserProfileItemEditActivity's edit field to edt_remark on creation and clears it on
 * unbind. The lookup throws if the view is absent or of another type, and a second unbind throws
 * IllegalStateException.
 */
package com.zenrolix.kangwu.im.ui.contactdetail;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;

public class UserProfileItemEditActivity_ViewBinding implements Unbinder {
    private UserProfileItemEditActivity target;

    public UserProfileItemEditActivity_ViewBinding(UserProfileItemEditActivity target, View source) {
        this.target = target;

        target.mEdtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'mEdtRemark'", AppCompatEditText.class);
    }

    @Override
    public void unbind() {
        UserProfileItemEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtRemark = null;
    }
}
