/*
 * Tries one scan on each resume. onCreate sets up the CameraManager singleton, and onResume asks
 * it for a frame. decode converts that frame's pixels into a luminance image for zxing's
 * MultiFormatReader. The viewfinder view is the one piece of shared state: decode wraps it in a
 * ViewfinderResultCallback so it receives the candidate points the reader reports.
 */
package com.zenrolix.kangwu.ui.scanner.zxing.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zenrolix.kangwu.ui.R;
import com.zenrolix.kangwu.ui.scanner.zxing.camera.CameraManager;
import com.zenrolix.kangwu.ui.scanner.zxing.view.ViewfinderResultCallback;
import com.zenrolix.kangwu.ui.scanner.zxing.view.ViewfinderView;
import com.zenrolix.kangwu.util.callback.Callback;
import com.zenrolix.kangwu.util.callback.CallbackManager;
import com.zenrolix.kangwu.util.callback.CallbackType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the QR scanner screen (the camera is a device): CameraManager's stand-in supplies
 * the frame and zxing decodes it. The decoded text is handed to the ON_SCAN_CODE callback and the
 * screen closes; with no frame, or no code in it, the viewfinder stays up.
 */
public class CaptureActivity extends Activity {

    private ViewfinderView viewfinderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init only builds the singleton when none exists. It must run before CameraManager.get()
        // in onResume, or get() returns null.
        CameraManager.init(getApplication());
        setContentView(R.layout.activity_capture);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onResume() {
        super.onResume();
        // readFrame loads the image file named by the system property "kangwu.camera.frame". It
        // returns null when the property is unset or the file can't be read.
        Bitmap frame = CameraManager.get().readFrame();
        String result = frame == null ? null : decode(frame);
        if (result != null) {
            // The callback is looked up at scan time, so whichever one is registered then gets the
            // text. With none registered the text is dropped, but the activity still finishes.
            Callback callback = CallbackManager.getInstance().get(CallbackType.ON_SCAN_CODE);
            if (callback != null) {
                callback.accept(result);
            }
            finish();
        }
    }

    private String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // Holds one ARGB int per pixel, row by row with a stride of width; a 640x480 frame, for
        // example, gives 307200 values.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultCallback(viewfinderView));
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
