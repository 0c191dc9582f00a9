/*
 * Shows duty statistics for the selected name as a percentage pie chart, with a hand-built legend
 * below it that lists each slice's colour, label and raw count. It reuses the department schedule
 * screen of DeptScheduleDelegate and drives an OrgSchedulePresenter. The first load requests tech
 * options, reload requests the duty range, and department or type changes reload duty staff. When
 * showPie receives entries, it sets the chart data, animates it, then copies the chart's legend
 * colours and labels into the legend layout. Taps on the name, department and month headers open
 * the matching pickers.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.statistics;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.DeptScheduleDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.OrgSchedulePresenter;
import com.zenrolix.kangwu.util.display.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ScheduleStatisticsDelegate extends DeptScheduleDelegate {

    /*头部内容*/
    @BindView(R.id.tv_name)
    TextView mTvStatisticsUser = null;

    /*饼图*/
    @BindView(R.id.pie_chart)
    PieChart mPieChart = null;

    /*图例*/
    @BindView(R.id.ll_legend)
    LinearLayout mLayoutLegend = null;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from initContactPicker, which is protected so a subclass can
        // override it with another OrgSchedulePresenter.
        return initContactPicker();
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_schedule_statistics;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);
        initDatePicker();
    }

    protected OrgSchedulePresenter initContactPicker() {
        return new OrgSchedulePresenter<>(getContext());
    }

    @Override
    protected void loadData() {
        ((OrgSchedulePresenter) presenter).loadTechOptions();
    }

    @Override
    public void showPie(List dataList) {
        // The assignment is unchecked, so the list must hold PieEntry items or get fails with a
        // ClassCastException. Values are cut to int for the legend, so 2.7 shows as 2 while the
        // slice still uses 2.7.
        List<PieEntry> pieEntryList = dataList;
        int[] entryValues = new int[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            entryValues[i] = (int) pieEntryList.get(i).getValue();
        }
        // The chart data is set before the legend is read, so the colours and labels match the new
        // entries.
        showUserDuties(dataList);
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend legend = mPieChart.getLegend();
        // The chart's own legend is disabled in initDatePicker, but its colours and labels are
        // still read here to build the custom one.
        int[] legendColors = legend.getColors();
        String[] legendLabels = legend.getLabels();
        buildLegend(legendColors, legendLabels, entryValues);
    }

    @Override
    protected void reload() {
        ((OrgSchedulePresenter) presenter).loadDutyRange();
    }

    @Override
    public void onDeptChanged() {
        ((OrgSchedulePresenter) presenter).loadDutyStaff(true);
    }

    @Override
    public void onTypeChanged() {
        ((OrgSchedulePresenter) presenter).loadDutyStaff(true);
    }

    @Override
    protected void setSelectedName(String name) {
        super.setSelectedName(name);
        mTvStatisticsUser.setText(name);
    }

    @Override
    protected void setViewVisibility(int visibility) {
        // Only the toolbar's right text follows the visibility, and the call is guarded because
        // toolbar may be null.
        if (toolbar != null) {
            toolbar.setRightTextVisibility(visibility);
        }
    }

    @OnClick({R.id.tv_name, R.id.tv_dept_org, R.id.tv_month})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dept_org:
                showDeptOrgPicker();
                break;
            case R.id.tv_month:
                showDatePicker();
                break;
            case R.id.tv_name:
                showContactPicker();
                break;
        }
    }

    @Override
    public void onTitleMoreClick() {
        showOptionPicker(toolbar);
    }

    /**
     * 初始化饼图
     */
    private void initDatePicker() {
        // In percentage mode each slice shows its share of the total. Entries 3 and 1 show as 75 %
        // and 25 %, while the legend keeps the raw 3 and 1.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        // The white hole is 38 and the translucent ring 41, both in percent of the chart radius,
        // which leaves a thin pale band around the hole.
        mPieChart.setHoleRadius(38f);
        mPieChart.setTransparentCircleRadius(41f);
        mPieChart.setRotationAngle(0);
        /*是否允许人工旋转*/
        mPieChart.setRotationEnabled(true);
        /*是否允许高强点选*/
        mPieChart.setHighlightPerTapEnabled(true);
        /*不展示曲线的title*/
        mPieChart.setDrawEntryLabels(false);
        /*不现实曲线写legend*/
        mPieChart.getLegend().setEnabled(false);
    }

    /**
     * 展示数据
     */
    private void showUserDuties(List<PieEntry> list) {
        // The empty label leaves the data set name blank.
        PieDataSet dataSet = new PieDataSet(list, "");
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(3f);
        /*扇区颜色*/
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : com.github.mikephil.charting.utils.ColorTemplate.VORDIPLOM_COLORS) colors.add(c);
        for (int c : com.github.mikephil.charting.utils.ColorTemplate.JOYFUL_COLORS) colors.add(c);
        for (int c : com.github.mikephil.charting.utils.ColorTemplate.COLORFUL_COLORS) colors.add(c);
        for (int c : com.github.mikephil.charting.utils.ColorTemplate.LIBERTY_COLORS) colors.add(c);
        for (int c : com.github.mikephil.charting.utils.ColorTemplate.PASTEL_COLORS) colors.add(c);
        for (int c : com.github.mikephil.charting.utils.ColorTemplate.MATERIAL_COLORS) colors.add(c);
        colors.add(com.github.mikephil.charting.utils.ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData pieData = new PieData(dataSet);
        // PercentFormatter adds a percent sign to the values that percentage mode has already
        // turned into shares.
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(ContextCompat.getColor(getContext(), R.color.black));
        mPieChart.setData(pieData);
        // Passing null clears any slice left highlighted from earlier data.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * 数据展示组织完毕以后显示图例
     *
     * @param legendColors 图例颜色
     * @param labels       文字说明
     * @param values       数值
     */
    private void buildLegend(int[] legendColors, String[] labels, int[] values) {
        // Old rows are removed first so that repeated calls do not stack legends.
        mLayoutLegend.removeAllViews();
        int legendColorCount = legendColors.length;
        int labelsCount = labels.length;
        // Each value gets one row. Colours and labels are indexed modulo their counts, so with 3
        // colours and 5 values, rows 3 and 4 reuse colours 0 and 1.
        for (int i = 0; i < values.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setLayoutParams(params);
            /*图例颜色*/
            LinearLayout.LayoutParams colorsParams = new LinearLayout.LayoutParams
                    (DensityUtil.dpToPx(getContext(), 12f),
                            DensityUtil.dpToPx(getContext(), 12f));
            // Each swatch is a 12dp square with a 10dp gap before its label.
            colorsParams.setMargins(0, 0, DensityUtil.dpToPx(getContext(), 10f), 0);
            LinearLayout linearLayoutNode = new LinearLayout(getContext());
            linearLayoutNode.setLayoutParams(colorsParams);
            linearLayoutNode.setBackgroundColor(legendColors[i % legendColorCount]);
            linearLayout.addView(linearLayoutNode);
            /*文本说明*/
            TextView tv = new TextView(getContext());
            // The trailing space separates the label from the count in the next TextView.
            tv.setText(labels[i % labelsCount] + " ");
            tv.setTextSize(12f);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.darkest_gray));
            linearLayout.addView(tv);
            /*数值*/
            TextView tv1 = new TextView(getContext());
            tv1.setText("" + values[i]);
            tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            tv1.setTextSize(12f);
            linearLayout.addView(tv1);
            mLayoutLegend.addView(linearLayout);
        }
    }
}
