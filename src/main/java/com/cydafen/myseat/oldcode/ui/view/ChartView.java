/*
 * Hosts a bar chart, inflated from a layout into this LinearLayout, and sets it up once so it
 * scrolls by dragging only, with no zoom gestures, highlights, legend or visible y axes. Callers
 * pass each dataset through showChartData, which picks month labels or plain numbers for the x
 * axis, limits how far the chart can zoom out based on the entry count, and scrolls to a given x
 * position. The month names loaded at construction are shared by the axis formatter and
 * getMonthTitle.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.utils.ChartUtils;
import com.cydafen.myseat.oldcode.utils.Log;

public class ChartView extends LinearLayout {

    private static final String TAG = ChartView.class.getSimpleName();

    /**
     * Replaced during initialize by the array from ChartUtils; the formatter's bounds check
     * follows whatever length that array has.
     */
    private String[] mLabels = new String[12];
    private BarChart mChart;
    private LabelFormatter labelFormatter;

    public ChartView(Context context) {
        super(context);
        initialize();
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public void showChartData(BarData barData, boolean isForMonthDuration, float moveToValue) {
        XAxis xAxis = mChart.getXAxis();
        if (isForMonthDuration) {
            xAxis.setValueFormatter(labelFormatter);
        } else {
            // A null formatter makes the chart library fall back to its default numeric x labels.
            xAxis.setValueFormatter(null);
        }

        // Clears the zoom and viewport left by the previous dataset, so the new minimum scale and
        // scroll start from a fitted chart.
        mChart.fitScreen();
        mChart.resetZoom();
        mChart.invalidate();

        // Sets the minimum zoom so at most about six entries fill the width; for example, 24
        // entries give 24 * 2 / 12 = 4, so a quarter of the range is visible.
        float minValue = barData.getEntryCount() * 2.0f / 12;
        Log.d("TAG_SCALE", minValue + "value");
        mChart.setScaleMinima(minValue, 1);
        mChart.setData(barData);
        mChart.moveViewToX(moveToValue);
        mChart.setFitBars(false);
        mChart.calculateOffsets();
        mChart.resetViewPortOffsets();
        mChart.invalidate();
    }

    /**
     * Delegates to ChartUtils with the same month labels the x axis uses.
     */
    public String getMonthTitle(int entryIndex, int count) {
        return ChartUtils.getFormattedMonthAndYear(mLabels, entryIndex, count);
    }

    private void initialize() {
        mLabels = ChartUtils.initializeMonthArray(getContext());
        inflate(getContext(), R.layout.view_my_car_graph, this);
        mChart = findViewById(R.id.chart);
        labelFormatter = new LabelFormatter();
        initializeChart();
    }

    private void initializeChart() {
        mChart.setLogEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setHighlightPerDragEnabled(false);
        mChart.setHighlightPerTapEnabled(false);

        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);

        mChart.setExtraOffsets(0, 0, 0, 0);
        mChart.setDescription(null);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_black));
        xAxis.setGranularity(1.0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawZeroLine(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        mChart.getAxisLeft().setEnabled(false);

        mChart.setDragDecelerationEnabled(false);

        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        mChart.moveViewTo(0, 0, null);

    }

    public int getNumberOfVisibleItems() {
        // Truncates each bound before subtracting, so lowest 2.6 and highest 8.4 give 8 - 2 = 6.
        return (int) mChart.getHighestVisibleX() - (int) mChart.getLowestVisibleX();
    }

    private class LabelFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Axis values run from 1, so value 3 shows mLabels[2], and 0, negatives or values past
            // the array's length show an empty label.
            if (value > 0 && value <= mLabels.length) {
                return mLabels[(int) value - 1];
            }

            return "";
        }
    }
}
