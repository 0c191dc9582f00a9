/*
 * Finds the title and value views of ProfileItemEditorDelegate by id in the given root view and
 * stores them in its fields, then clears those fields on unbind.
 */
package com.zenrolix.kangwu.ui.profilelist;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.ui.R;

public class ProfileItemEditorDelegate_ViewBinding implements Unbinder {

    private ProfileItemEditorDelegate target;

    public ProfileItemEditorDelegate_ViewBinding(ProfileItemEditorDelegate target, View source) {
        this.target = target;
        // Throws if either id is missing from the layout or the view is not of the expected type.
        target.mTvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mTvItemTitle'", TextView.class);
        target.mEdtItemValue = Utils.findRequiredViewAsType(source, R.id.edt_item_value, "field 'mEdtItemValue'", EditText.class);
    }

    @Override
    public void unbind() {
        ProfileItemEditorDelegate target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvItemTitle = null;
        target.mEdtItemValue = null;
    }
}
