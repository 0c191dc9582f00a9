/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which can't be had here: a
 * plain renderer stand-in that keeps what the app hands it so it can be read back.
 * Written from the app's calls, not from the library's source.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * The chart's legend: one colour and label per slice, worked out whenever the chart is given
 * data (whether or not the legend is drawn).
 */
public class Legend extends ComponentBase {

    private int[] colors = new int[0];
    private String[] labels = new String[0];

    /** Called by the chart when data is set. */
    public void computeLegend(PieData data) {
        PieDataSet dataSet = data == null ? null : data.getDataSet();
        int count = dataSet == null ? 0 : dataSet.getEntryCount();
        colors = new int[count];
        labels = new String[count];
        for (int i = 0; i < count; i++) {
            colors[i] = dataSet.getColor(i);
            labels[i] = dataSet.getEntryForIndex(i).getLabel();
        }
    }

    public int[] getColors() {
        return colors;
    }

    public String[] getLabels() {
        return labels;
    }
}
