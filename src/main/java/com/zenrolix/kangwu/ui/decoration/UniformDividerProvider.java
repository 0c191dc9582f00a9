/*
 * Returns one Divider with the given color and size, and no insets, for every position in both
 * directions, so grids get equal dividers between rows and columns.
 */
package com.zenrolix.kangwu.ui.decoration;

public class UniformDividerProvider implements DividerItemDecoration.DividerProvider {

    private Divider divider = null;

    public UniformDividerProvider(int color, int size) {
        divider = new Divider.Builder()
                .setColor(color)
                .setSize(size)
                .build();
    }

    @Override
    public Divider getHorizontalDivider(int position) {
        return divider;

    }

    @Override
    public Divider getVerticalDivider(int position) {
        return divider;
    }

}
