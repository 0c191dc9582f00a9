/*
 * Shows scanned text in a single TextView. newInstance stores the text in the arguments under
 * "scan_result", onCreate reads it back into scanResult, and initWidgets puts it on screen.
 */
package com.zenrolix.kangwu.im.ui.scanresult;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.R;

public class ScanResultDelegate extends KangwuDelegate {

    @BindView(R.id.tv_scan_result)
    TextView mTvScanResult = null;

    private String scanResult = null;

    public static ScanResultDelegate newInstance(String scanResult) {
        ScanResultDelegate delegate = new ScanResultDelegate();
        Bundle args = new Bundle();
        args.putString("scan_result", scanResult);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public Object getLayout() {
        return com.zenrolix.kangwu.im.R.layout.delegate_scan_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, scanResult stays null and initWidgets leaves the text view as laid
        // out.
        if (getArguments() != null) {
            scanResult = getArguments().getString("scan_result");
        }
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        if (scanResult != null) {
            mTvScanResult.setText(scanResult);
        }
    }
}
