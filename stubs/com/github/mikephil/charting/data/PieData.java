/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which can't be had here: a
 * plain renderer stand-in that keeps what the app hands it so it can be read back.
 * Written from the app's calls, not from the library's source.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

/** The data of a pie chart: one data set and how its values are written. */
public class PieData {

    private final PieDataSet dataSet;
    private IValueFormatter valueFormatter;
    private float valueTextSize = 10f;
    private int valueTextColor = 0xFF000000;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(IValueFormatter f) {
        this.valueFormatter = f;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
