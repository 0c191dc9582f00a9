/*
 * Looks up tv_scan_result in the given root view and assigns it to ScanResultDelegate's
 * mTvScanResult; unbind clears it.
 */
package com.zenrolix.kangwu.im.ui.scanresult;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;

public class ScanResultDelegate_ViewBinding implements Unbinder {
    private ScanResultDelegate target;

    public ScanResultDelegate_ViewBinding(ScanResultDelegate target, View source) {
        this.target = target;

        target.mTvScanResult = Utils.findRequiredViewAsType(source, R.id.tv_scan_result, "field 'mTvScanResult'", TextView.class);
    }

    @Override
    public void unbind() {
        ScanResultDelegate target = this.target;
        // A second unbind throws, since the first one nulls target before clearing the field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvScanResult = null;
    }
}
