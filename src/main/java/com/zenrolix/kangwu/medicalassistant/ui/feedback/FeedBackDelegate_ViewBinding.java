/*
 * Butter Knife binding for FeedBackDelegate: the constructor finds the two required views by id in
 * source and assigns them to the delegate's fields, and unbind nulls them and releases the target.
 */
package com.zenrolix.kangwu.medicalassistant.ui.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class FeedBackDelegate_ViewBinding implements Unbinder {
    private FeedBackDelegate target;

    public FeedBackDelegate_ViewBinding(FeedBackDelegate target, View source) {
        this.target = target;

        target.feedback_content = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedback_content'", EditText.class);
        target.feedback_submit = Utils.findRequiredViewAsType(source, R.id.feedback_submit, "field 'feedback_submit'", Button.class);
    }

    @Override
    public void unbind() {
        FeedBackDelegate target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedback_content = null;
        target.feedback_submit = null;
    }
}
