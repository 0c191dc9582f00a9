/*
 * Forwards each candidate point that ZXing reports during decoding to the viewfinder, which
 * collects the points and paints them as dots on its next draw.
 */
package com.zenrolix.kangwu.ui.scanner.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 将可能的结果点交给扫描视图显示
 */
public final class ViewfinderResultCallback implements ResultPointCallback {

    private final ViewfinderView viewfinder;

    public ViewfinderResultCallback(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinder.addPossibleResultPoint(point);
    }

}
