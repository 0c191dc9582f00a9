package com.zenrolix.kangwu.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The input box of the password and search forms; its callers use it as a plain EditText.
 */
public class MultiFuncEditText extends AppCompatEditText {

    public MultiFuncEditText(Context context) {
        super(context);
    }

    public MultiFuncEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiFuncEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
