/*
 * Supplies horizontal dividers only, with a size that can be overridden per adapter position;
 * vertical dividers are never returned. Sizes come from a SparseIntArray keyed by position and
 * fall back to defaultSize. Only dividers of the standard size are indented by the insets.
 */
package com.zenrolix.kangwu.ui.decoration;

import android.util.SparseIntArray;

/**
 * 指定Item的分割条样式，用于给RecyclerView的Item设置不同的分隔条
 */
public class SparseDividerProvider implements DividerItemDecoration.DividerProvider {
    private int defaultSize;
    private SparseIntArray sizes;
    private int color;
    private int startInset;
    private int endInset;

    public SparseDividerProvider(int color, int defaultSize, int startInset, int endInset,
                                 SparseIntArray sizes) {
        this.color = color;
        this.defaultSize = defaultSize;
        this.startInset = startInset;
        this.endInset = endInset;
        this.sizes = sizes;
    }

    @Override
    public Divider getVerticalDivider(final int position) {
        return null;
    }

    /**
     * Example with the standard default size: putSize(3, -1) removes the divider under item 3, and
     * putSize(5, s), with s not the standard size, gives item 5 a full-width divider of size s.
     * All other items get a standard divider indented by the insets. A new Divider is built on
     * every call.
     */
    @Override
    public Divider getHorizontalDivider(final int position) {
        final int size;
        if (sizes.indexOfKey(position) >= 0) {
            // The key is known to exist here, so the fallback value is never used.
            size = sizes.get(position, DividerDefaults.dividerSize);
        } else {
            size = defaultSize;
        }

        // -1 hides the divider; only dividers of the standard size keep the insets
        if (size == -1) {
            return null;
        } else if (size == DividerDefaults.dividerSize) {
            return new Divider.Builder()
                    .setSize(size)
                    .setInsets(startInset, endInset)
                    .setColor(color)
                    .build();
        } else {
            return new Divider.Builder()
                    .setSize(size)
                    .setInsets(0, 0)
                    .setColor(color)
                    .build();
        }
    }

    /**
     * Starts with the shared color, the standard size, no insets and no overrides. There is no
     * setter for the end inset, so providers built here always have an end inset of 0.
     */
    public static final class Builder {
        private int startInset = 0;
        private int endInset = 0;

        /**
         * The same array instance is handed to every provider this builder builds, so a later
         * putSize also changes providers already built.
         */
        private SparseIntArray sizes = new SparseIntArray();
        private int color = DividerDefaults.dividerColor;
        private int defaultSize = DividerDefaults.dividerSize;

        public Builder() {
        }

        public Builder setStartInset(int startInset) {
            this.startInset = startInset;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setDefaultSize(int defaultSize) {
            this.defaultSize = defaultSize;
            return this;
        }

        public Builder putSize(int position, int size) {
            sizes.put(position, size);
            return this;
        }

        public SparseDividerProvider build() {
            return new SparseDividerProvider(color, defaultSize, startInset, endInset, sizes);
        }
    }
}
