package com.zenrolix.kangwu.ui.scanner.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the scanner's camera manager (the camera is a device): it opens no camera; its lens
 * sees the image file named by the system property "kangwu.camera.frame". It also works out the
 * scan frame, a centred square of 5/8 of the screen's shorter side.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Rect framingRect;

    private CameraManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 3;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The frame the lens sees now, or null when it sees nothing. */
    public Bitmap readFrame() {
        String path = System.getProperty("kangwu.camera.frame");
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
