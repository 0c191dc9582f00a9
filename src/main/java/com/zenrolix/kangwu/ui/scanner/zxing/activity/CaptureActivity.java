package com.zenrolix.kangwu.ui.scanner.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zenrolix.kangwu.ui.R;
import com.zenrolix.kangwu.ui.scanner.zxing.camera.CameraManager;
import com.zenrolix.kangwu.util.callback.Callback;
import com.zenrolix.kangwu.util.callback.CallbackManager;
import com.zenrolix.kangwu.util.callback.CallbackType;

/**
 * Stand-in for the QR scanner screen (the camera is a device): it shows the scan frame and takes
 * the decoded text from the Intent extra "scan_result" instead of the camera. A result is handed
 * to the ON_SCAN_CODE callback and the screen closes.
 */
public class CaptureActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraManager.init(getApplication());
        setContentView(R.layout.activity_capture);
        String result = getIntent().getStringExtra("scan_result");
        if (result != null) {
            Callback callback = CallbackManager.getInstance().get(CallbackType.ON_SCAN_CODE);
            if (callback != null) {
                callback.accept(result);
            }
            finish();
        }
    }
}
