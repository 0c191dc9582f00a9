/*
 * Draws dividers between RecyclerView items and reserves space for them. A DividerProvider
 * decides, per adapter position, whether there is a vertical divider to the item's right and a
 * horizontal divider below it, and how each looks. getItemOffsets turns the divider sizes into
 * item spacing, and onDraw paints matching rectangles into that space. Until setDividerProvider is
 * called, a 2-pixel gray divider is used in both directions.
 */
package com.zenrolix.kangwu.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One Paint is shared by all draws; its color is set again before each rectangle.
     */
    private Paint paint = new Paint();
    private DividerProvider provider = new DefaultDividerProvider();

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            Divider verticalDivider = provider.getVerticalDivider(position);
            Divider horizontalDivider = provider.getHorizontalDivider(position);
            if (verticalDivider != null) {
                drawVerticalDivider(c, child, verticalDivider);
            }
            if (horizontalDivider != null) {
                drawHorizontalDivider(c, child, horizontalDivider);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int count = state.getItemCount();
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // GridLayoutManager must be tested before LinearLayoutManager because it is a subclass.
        // Reversing the branches would handle grids as plain lists.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int spanCount = gridLayoutManager.getSpanCount();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);
            int spanGroup = spanSizeLookup.getSpanGroupIndex(position, spanCount);
            int lastSpanGroup = spanSizeLookup.getSpanGroupIndex(count - 1, spanCount);

            Divider verticalDivider = provider.getVerticalDivider(position);
            Divider horizontalDivider = provider.getHorizontalDivider(position);
            // An item's left space holds the vertical divider drawn at the right edge of its left
            // neighbour. Its bottom space holds its own horizontal divider.
            outRect.left = verticalDivider == null ? 0 : verticalDivider.size;
            outRect.bottom = horizontalDivider == null ? 0 : horizontalDivider.size;

            //dirty for first column & last row
            if (spanIndex == 0) {
                outRect.left = 0;
            }

            // Example with 3 spans and 7 items of span 1: the last item falls in group 2. Position
            // 6 loses its bottom space, and also its left space as span index 0. Position 4 (index
            // 1, group 1) keeps both, and position 3 (index 0) gets no left space.
            if (lastSpanGroup == spanGroup) {
                outRect.bottom = 0;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            Divider horizontalDivider = provider.getHorizontalDivider(position);

            // Lists reserve only bottom space; a vertical divider may still be drawn by onDraw but
            // gets no space.
            outRect.bottom = horizontalDivider == null ? 0 : horizontalDivider.size;

            // The last item gets no bottom space, so no gap follows the list.
            if (position == count - 1) {
                outRect.bottom = 0;
            }
        } else {
            // Any other layout manager, such as StaggeredGridLayoutManager, is rejected.
            throw new IllegalArgumentException("It is not currently supported StaggeredGridLayoutManager");
        }

    }

    /**
     * Spans the child's width minus the insets, from its bottom edge down by the divider size,
     * into the space set by getItemOffsets.
     */
    private void drawHorizontalDivider(Canvas c, View child, Divider divider) {
        paint.setColor(divider.color);
        c.drawRect(
                child.getLeft() + divider.startInset,
                child.getBottom(),
                child.getRight() - divider.endInset,
                child.getBottom() + divider.size,
                paint
        );
    }

    /**
     * A strip as wide as the divider size, just right of the child, shortened at the top and
     * bottom by the insets.
     */
    private void drawVerticalDivider(Canvas c, View child, Divider divider) {
        paint.setColor(divider.color);
        c.drawRect(
                child.getRight(),
                child.getTop() + divider.startInset,
                child.getRight() + divider.size,
                child.getBottom() - divider.endInset,
                paint
        );
    }

    /**
     * Replaces the default provider, which is then asked on every getItemOffsets and onDraw call.
     */
    public void setDividerProvider(DividerProvider provider) {
        this.provider = provider;
    }

    /**
     * Returns one shared Divider for every position in both directions.
     */
    private class DefaultDividerProvider implements DividerProvider {
        private Divider divider = new Divider.Builder()
                .setColor(Color.GRAY)
                .setSize(2)
                .build();

        @Override
        public Divider getVerticalDivider(int position) {
            return divider;
        }

        @Override
        public Divider getHorizontalDivider(int position) {
            return divider;
        }
    }

    public interface DividerProvider {
        Divider getVerticalDivider(int position);

        Divider getHorizontalDivider(int position);
    }
}
