/*
 * TextWatcher that also turns the edited text into a formatted string.
 */
package com.zenrolix.kangwu.listener;

import android.text.Editable;
import android.text.TextWatcher;

public interface FormatTextWatcher extends TextWatcher {
    /**
     * 格式化文本。
     */
    String format(Editable editable);
}
