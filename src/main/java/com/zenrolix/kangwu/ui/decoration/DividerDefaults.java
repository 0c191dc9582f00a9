/*
 * Shared divider sizes and color, read once from application resources when the class is first
 * loaded. AppHelper.getAppContext() must therefore return a working context before any of these
 * fields is first touched.
 */
package com.zenrolix.kangwu.ui.decoration;

import android.support.v4.content.ContextCompat;

import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.ui.R;

public final class DividerDefaults {
    public static final int dividerSize = AppHelper.getAppContext().getResources()
            .getDimensionPixelSize(R.dimen.divider_size);
    public static final int dividerBlockSize = AppHelper.getAppContext().getResources()
            .getDimensionPixelSize(R.dimen.divider_block_size);
    public static final int mediumMargin = AppHelper.getAppContext().getResources()
            .getDimensionPixelSize(R.dimen.medium_margin);
    public static final int dividerColor = ContextCompat.getColor(AppHelper.getAppContext(), R.color.gray);
}
