/*
 * Callback that receives an EditText in order to set it up.
 */
package com.zenrolix.kangwu.listener;

import android.widget.EditText;

public interface EditTextInitializer {
    /**
     * 初始化editText。
     */
    void initEditText(EditText editText);

}
