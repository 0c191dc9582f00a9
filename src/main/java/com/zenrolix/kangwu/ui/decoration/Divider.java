/*
 * Value object for one divider: its thickness in pixels, its color, and how far the drawn strip is
 * shortened at its start and end. The private constructor forces creation through Builder, which
 * copies its fields into a new Divider. Any value left unset stays 0.
 */
package com.zenrolix.kangwu.ui.decoration;

public class Divider {
    public int size;
    public int color;
    public int startInset;
    public int endInset;

    private Divider() {

    }

    public static class Builder {
        private int size;
        private int color;
        private int startInset;
        private int endInset;

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setInsets(int start, int end) {
            this.startInset = start;
            this.endInset = end;
            return this;
        }

        public Divider build() {
            Divider divider = new Divider();
            divider.size = size;
            divider.color = color;
            divider.startInset = startInset;
            divider.endInset = endInset;
            return divider;
        }
    }
}
