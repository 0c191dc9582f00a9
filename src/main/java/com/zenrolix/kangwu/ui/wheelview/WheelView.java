/*
 * A vertical picker built on two values: selectedIndex names the settled centre item, and
 * scrollOffset is the unsettled drag distance in pixels. Moves add to the offset, and onDraw
 * paints seven rows shifted by it. On release, indexAt turns the offset into whole rows, moves
 * selectedIndex by that many, and resets the offset to zero. With loop on, indices wrap around the
 * list; with it off, dragging stops at the list's ends.
 */
package com.zenrolix.kangwu.ui.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing each item's toString(). Dragging moves the items; on release the wheel
 * settles on the item nearest the centre line and reports it to the listener when it changed.
 */
public class WheelView extends View {

    /**
     * onMeasure asks for this many rows of height.
     */
    private static final int VISIBLE_ITEMS = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(int index, Object item);
    }

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A row is 2.2 times the text size. At 16sp with a scaled density of 2, for example, the text
     * is 32px and a row is 70.4px.
     */
    private final float itemHeight;
    private List<?> items = new ArrayList<>();
    private boolean loop = true;
    private int selectedIndex;
    /**
     * Positive means the finger moved up, bringing later items toward the centre line.
     */
    private float scrollOffset;
    private float lastY;
    private OnItemSelectedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(Color.GRAY);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        itemHeight = textSize * 2.2f;
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public void setItems(List<?> items, int index) {
        this.items = items != null ? items : new ArrayList<>();
        // Clamps the index into range: for 4 items, 9 becomes 3 and -1 becomes 0. An empty list
        // keeps 0, which getSelectedItem, onDraw and onTouchEvent all guard against. This path
        // never calls the listener.
        selectedIndex = this.items.isEmpty() ? 0 : Math.max(0, Math.min(this.items.size() - 1, index));
        scrollOffset = 0;
        invalidate();
    }

    public Object getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Index of the item a scroll offset brings under the centre line. */
    private int indexAt(float offset) {
        // Rounds to the nearest whole row. With 70.4px rows, an offset of 100 gives round(1.42) =
        // 1, one item later, while 30 rounds to 0 and the wheel snaps back.
        int index = selectedIndex + Math.round(offset / itemHeight);
        int size = items.size();
        // size is never 0 here, since onTouchEvent returns early on an empty list. The double
        // modulo wraps negative indices, so -1 with 5 items gives 4.
        return loop ? ((index % size) + size) % size : Math.max(0, Math.min(size - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        // Text is drawn from its baseline, so adding a third of the text size lowers it enough to
        // centre the glyphs on the middle line.
        float centerY = getHeight() / 2f + centerPaint.getTextSize() / 3f;
        // Runs i from -3 to 3, one row past each visible edge, so items sliding in during a drag
        // are already drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = selectedIndex + i;
            if (loop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                // A non-looping wheel leaves these rows blank above the first item and below the
                // last.
                continue;
            }
            float y = centerY + i * itemHeight - scrollOffset;
            // A row is drawn black when its shifted position lies within half a row of the middle.
            // That is the same row indexAt would pick on release.
            boolean center = Math.abs(i * itemHeight - scrollOffset) < itemHeight / 2;
            canvas.drawText(String.valueOf(items.get(index)), getWidth() / 2f, y, center ? centerPaint : outerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY minus the new y, so an upward drag increases the offset.
                scrollOffset += lastY - event.getY();
                lastY = event.getY();
                if (!loop) {
                    float min = -selectedIndex * itemHeight;
                    float max = (items.size() - 1 - selectedIndex) * itemHeight;
                    // Keeps the wheel from passing the first or last item. For example, with
                    // selectedIndex 2 of 5 and 70.4px rows, the offset stays between -140.8 and
                    // 140.8.
                    scrollOffset = Math.max(min, Math.min(max, scrollOffset));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int newIndex = indexAt(scrollOffset);
                // The state settles and the redraw is queued before the listener runs, so
                // getSelectedItem already returns the new item inside the callback. The listener
                // is skipped when the wheel settles on the same item.
                boolean changed = newIndex != selectedIndex;
                selectedIndex = newIndex;
                scrollOffset = 0;
                invalidate();
                if (changed && listener != null) {
                    listener.onItemSelected(selectedIndex, items.get(selectedIndex));
                }
                break;
        }
        return true;
    }
}
