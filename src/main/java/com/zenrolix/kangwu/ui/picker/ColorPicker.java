/*
 * Builds a colour dialog through the static create method. It fills a six-column grid with
 * fixed-height swatches from a fixed colour table. A tap closes the dialog and passes that table
 * entry to the listener, so the listener always gets one of the listed values.
 */
package com.zenrolix.kangwu.ui.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * Dialog with a grid of colour swatches; tapping one closes it and hands the colour (opaque ARGB)
 * to the listener.
 */
public class ColorPicker extends Dialog {

    /**
     * Eighteen opaque colours in six columns make three rows; the grid shows them in this order.
     */
    private static final int[] COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3,
            0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39,
            0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF9E9E9E
    };

    public interface ColorPickedListener {
        void onColorPicked(int color);
    }

    /**
     * Private so that every instance comes from create, which attaches the grid and the listener.
     */
    private ColorPicker(Context context) {
        super(context);
    }

    public static ColorPicker create(final Context context, final ColorPickedListener listener) {
        final ColorPicker picker = new ColorPicker(context);
        // 48 dp converted to pixels; for example, at density 2.0 each swatch is 96 px tall.
        final int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        GridView grid = new GridView(context);
        grid.setNumColumns(6);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return COLORS.length;
            }

            @Override
            public Object getItem(int position) {
                return COLORS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View swatch = new View(context);
                // The width fills the column and the height is fixed, so swatches are 48 dp tall,
                // not square.
                swatch.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
                swatch.setBackgroundColor(COLORS[position]);
                return swatch;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the callback, so a listener that opens another dialog is not
                // stacked on this one.
                picker.dismiss();
                // A null listener makes a tap just close the picker.
                if (listener != null) {
                    listener.onColorPicked(COLORS[position]);
                }
            }
        });
        picker.setTitle("选择颜色");
        picker.setContentView(grid);
        return picker;
    }
}
