/*
 * Finds the label and value views of EditProfileActivity by id in the given root view and stores
 * them in its fields, then clears those fields again on unbind.
 */
package com.zenrolix.kangwu.ui.profilelist;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.ui.R;

public class EditProfileActivity_ViewBinding implements Unbinder {

    private EditProfileActivity target;

    public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
        this.target = target;
        // Throws if the id is missing from the layout or the view is not of the expected type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_profile_item_title, "field 'mTvTitle'", TextView.class);
        target.mEdtValue = Utils.findRequiredViewAsType(source, R.id.edt_profile_item_value, "field 'mEdtValue'", EditText.class);
    }

    @Override
    public void unbind() {
        EditProfileActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mEdtValue = null;
    }
}
