/*
 * Feeds touch gestures into a PickerView. A press cancels any running scroll timer, so the list
 * stops under the finger. A fling starts inertial scrolling with the vertical velocity.
 */
package com.zenrolix.kangwu.ui.picker;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PickerView picker;

    FlingGestureListener(PickerView picker) {
        this.picker = picker;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // 取消正在进行的滚动
        if (picker.scrollTimer != null) {
            picker.scrollTimer.cancel();
        }
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float
            velocityX, float velocityY) {
        // 惯性滚动刷新线程
        picker.startFling(velocityY);
        return true;
    }
}
