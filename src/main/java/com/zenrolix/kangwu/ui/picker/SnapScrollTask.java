/*
 * Timer task that settles a PickerView onto an item after scrolling, easing totalScrollY toward
 * the nearest item boundary. Each run moves a tenth of the remaining distance, at least one pixel,
 * and posts 1000 to the picker's handler. Once nothing remains, it cancels the timer and posts
 * 3000.
 */
package com.zenrolix.kangwu.ui.picker;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动滚动线程
 */
final class SnapScrollTask extends TimerTask {
    final PickerView picker;
    /**
     * 滚动的起始距离
     */
    final int distance;
    /**
     * 此定时器非默认定时器，需要外层传递进来
     */
    final Timer timer;
    /**
     * 剩余距离
     */
    int remaining;
    /**
     * 每次动画移动的距离
     */
    int step;

    /**
     * @param timer 此定时器非默认定时器，需要外层传递进来
     */
    SnapScrollTask(PickerView picker, int totalDistance, Timer timer) {
        this.picker = picker;
        this.distance = totalDistance;
        this.timer = timer;
        // Integer.MAX_VALUE marks the first run, when the target is computed.
        this.remaining = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {
        // 第一次执行
        if (remaining == Integer.MAX_VALUE) {
            // 偏移超过项高度一半则滚到下一项，否则滚回当前项
            if (distance < 0) {
                if (-distance > picker.lineSpacingMultiplier * picker.maxTextHeight / 2) {
                    remaining = (int)(-picker.lineSpacingMultiplier * picker.maxTextHeight - distance);
                } else {
                    remaining = -distance;
                }
            } else {
                if (distance > picker.lineSpacingMultiplier * picker.maxTextHeight / 2) {
                    remaining = (int)(picker.lineSpacingMultiplier * picker.maxTextHeight - distance);
                } else {
                    remaining = -distance;
                }
            }
        }
        // 为避免出现在小数部分长时间循环情况
        step = (int)(remaining * 0.1f);
        if (step == 0) {
            if (remaining < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        // 如果剩余距离小于等于零，取消任务
        if (Math.abs(remaining) <= 0) {
            timer.cancel();
            picker.handler.sendEmptyMessage(3000);
        } else {
            picker.totalScrollY += step;
            // 滚动刷新
            picker.handler.sendEmptyMessage(1000);
            remaining -= step;
        }
    }
}
