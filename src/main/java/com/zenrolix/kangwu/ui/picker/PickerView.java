/*
 * Draws a scrolling text wheel and turns touch gestures into a pixel offset from an initial item.
 * Finger moves change totalScrollY directly, and the gesture detector may start a fling timer.
 * When no fling starts, touch up or cancel triggers snapToItem. Timer tasks run off the main
 * thread, so view work is routed through a main-looper handler keyed by message codes. The
 * selected index is always computed from initPosition, totalScrollY and the item height, never
 * stored.
 */
package com.zenrolix.kangwu.ui.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Vertical wheel of text items. Dragging moves totalScrollY; a fling runs FlingScrollTask, and
 * when any scroll ends SnapScrollTask settles on the nearest item, after which the listener gets
 * the selected index. The wheel loops unless setNotLoop was called.
 */
public class PickerView extends View {

    /**
     * Sets the measured height to seven rows and half the number of rows drawn on each side of the
     * centre.
     */
    private static final int VISIBLE_ITEMS = 7;

    /**
     * Bound to the main looper, so messages sent from a timer thread still run invalidate, the
     * snap and the notify on the UI thread. Code 1000 redraws, 2000 snaps and 3000 notifies.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    invalidate();
                    break;
                case 2000:
                    snapToItem();
                    break;
                case 3000:
                    notifySelected();
                    break;
            }
        }
    };

    /**
     * At most one scroll timer at a time; each new fling or snap cancels the previous one first.
     */
    Timer scrollTimer;
    /**
     * Pixels scrolled from initPosition; positive values move towards later items, because
     * dragging up adds to it.
     */
    int totalScrollY;
    boolean isLoop = true;
    int initPosition;
    /**
     * The item height is this multiplier times maxTextHeight; for example, 2.0 × 22 px gives 44 px
     * per row.
     */
    float lineSpacingMultiplier = 2.0f;
    int maxTextHeight;
    List<String> items = new ArrayList<>();
    OnItemSelectedListener listener;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private float lastY;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(Color.GRAY);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        // At least 1, so the item height used in the divisions and remainders is never zero.
        maxTextHeight = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
        // Long-press is turned off so that holding still on the wheel is not taken up as a
        // long-press gesture.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setDataList(List<String> dataList) {
        // A copy is stored, so later changes to the caller's list do not affect the wheel.
        items = new ArrayList<>(dataList);
        invalidate();
    }

    public void setCurrentItem(int index) {
        initPosition = index;
        // Resetting the scroll makes initPosition the centred item again.
        totalScrollY = 0;
        invalidate();
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentIndex() {
        return getSelectedIndex(this);
    }

    public Object getCurrentItemValue() {
        return items.get(getSelectedIndex(this));
    }

    /**
     * The item under the centre line: initPosition moved by whole item heights scrolled, wrapped
     * when looping, else kept inside the list.
     */
    static int getSelectedIndex(PickerView picker) {
        int size = picker.items.size();
        if (size == 0) {
            return 0;
        }
        // Whole rows scrolled, truncated towards zero. For example, with a 40 px row, 95 px gives
        // 2 and −50 px gives −1.
        int change = (int) (picker.totalScrollY / (picker.lineSpacingMultiplier * picker.maxTextHeight));
        int index = picker.initPosition + change;
        if (picker.isLoop) {
            // The double modulo wraps negatives too. For example, with 6 items, index 7 becomes 1
            // and −1 becomes 5; without looping, 7 is clamped to 5.
            index = ((index % size) + size) % size;
        } else {
            index = Math.max(0, Math.min(size - 1, index));
        }
        return index;
    }

    /**
     * Runs FlingScrollTask every 20 ms with the fling velocity, after stopping any running scroll.
     */
    void startFling(float velocityY) {
        cancelTimer();
        scrollTimer = new Timer();
        scrollTimer.schedule(new FlingScrollTask(this, velocityY, scrollTimer), 0, 20);
    }

    private void snapToItem() {
        cancelTimer();
        // The remainder of the scroll within one row (it can be negative), which SnapScrollTask
        // uses to settle the wheel on an item.
        int offset = (int) (totalScrollY % (lineSpacingMultiplier * maxTextHeight));
        scrollTimer = new Timer();
        scrollTimer.schedule(new SnapScrollTask(this, offset, scrollTimer), 0, 10);
    }

    private void notifySelected() {
        if (listener != null) {
            // Posted rather than run directly, so the listener is called after the current handler
            // message finishes.
            handler.post(new SelectedItemNotifier(this));
        }
    }

    private void cancelTimer() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows of height; resolveSize still lets an exact or smaller parent size
        // take priority.
        int height = (int) (lineSpacingMultiplier * maxTextHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        float itemHeight = lineSpacingMultiplier * maxTextHeight;
        int center = getSelectedIndex(this);
        // Part-row scroll. Subtracting it from each row's y moves the text smoothly between
        // whole-item steps.
        float offset = totalScrollY % itemHeight;
        float centerY = getHeight() / 2f;
        // Runs from −4 to +4, one row beyond the seven visible, so partly scrolled rows at the
        // edges are drawn too.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = center + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                // Without looping, rows before the first item or after the last are left blank.
                continue;
            }
            // Row i sits i rows from the centre; adding a third of the text height lowers the
            // baseline so the text looks vertically centred.
            float y = centerY + i * itemHeight - offset + maxTextHeight / 3f;
            canvas.drawText(items.get(index), getWidth() / 2f, y, i == 0 ? centerPaint : outerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; its return value on the final event decides whether
        // a fling or a snap follows.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                // The int cast drops fractions from each move, so slow drags lose fractions of a
                // pixel at each step.
                totalScrollY += (int) dy;
                if (!isLoop) {
                    float itemHeight = lineSpacingMultiplier * maxTextHeight;
                    // Without looping, the scroll is clamped so the index stays in range. For
                    // example, with initPosition 2, 5 items and 40 px rows, totalScrollY stays
                    // within −80 to 80.
                    int top = (int) (-initPosition * itemHeight);
                    int bottom = (int) ((items.size() - 1 - initPosition) * itemHeight);
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                // Touch up or cancel without a fling snaps to the nearest item.
                if (!fling) {
                    snapToItem();
                }
                break;
        }
        return true;
    }
}
