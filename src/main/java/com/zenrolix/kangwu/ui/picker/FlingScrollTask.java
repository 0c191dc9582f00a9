/*
 * Timer task that animates a fling on a PickerView: each run moves totalScrollY a little and slows
 * down until the list stops. The speed is clamped on the first run, reduced by 20 per run, and
 * pinned at the first and last items when the picker does not loop. Each move posts 1000 to the
 * picker's handler, and the stop cancels the timer and posts 2000.
 */
package com.zenrolix.kangwu.ui.picker;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 惯性滚动线程
 */
final class FlingScrollTask extends TimerTask {
    final PickerView picker;
    /**
     * 原始启动速度
     */
    final float initialVelocity;
    /**
     * 此定时器非默认定时器，需要外层传递进来
     */
    final Timer timer;
    /**
     * 惯性滑动速度
     */
    float velocity;

    /**
     * @param timer 此定时器非默认定时器，需要外层传递进来
     */
    FlingScrollTask(PickerView picker, float velocity, Timer timer) {
        this.picker = picker;
        this.initialVelocity = velocity;
        this.timer = timer;
        // Integer.MAX_VALUE marks that run() has not yet clamped the initial velocity.
        this.velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        // 第一次启动
        if (velocity == Integer.MAX_VALUE) {
            // 处理速度值，如果过大则限制在 ±2000
            if (Math.abs(initialVelocity) > 2000) {
                if (initialVelocity > 0) {
                    velocity = 2000;
                } else {
                    velocity = -2000;
                }
            } else {
                velocity = initialVelocity;
            }
        }
        // 速度足够小时取消定时器
        if (Math.abs(velocity) >= 0 && Math.abs(velocity) <= 20) {
            timer.cancel();
            picker.handler.sendEmptyMessage(2000);
        } else {
            // 本次移动的距离与速度成正比
            int unitDistance = (int)(velocity * 10 / 1000);
            picker.totalScrollY -= unitDistance;
            if (!picker.isLoop) {
                // 非循环模式下到达首项时停在边界并反向减速
                if (picker.totalScrollY <= (int)(-picker.initPosition * (picker.lineSpacingMultiplier * picker.maxTextHeight))) {
                    velocity = 40;
                    picker.totalScrollY = (int)(-picker.initPosition * (picker.lineSpacingMultiplier * picker.maxTextHeight));
                } else if (picker.totalScrollY >= (int)((picker.items.size() - 1 - picker.initPosition)
                        * (picker.lineSpacingMultiplier * picker.maxTextHeight))) {
                    picker.totalScrollY = (int)((picker.items.size() - 1 - picker.initPosition)
                            * (picker.lineSpacingMultiplier * picker.maxTextHeight));
                    // 到达末项时停在边界并反向减速
                    velocity = -40;
                }
            }
            if (velocity < 0) {
                velocity += 20;
            } else {
                velocity -= 20;
            }
            // 滚动刷新
            picker.handler.sendEmptyMessage(1000);
        }
    }
}
