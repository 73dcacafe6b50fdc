/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry serves: only the members the app calls. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** An axis: its range, its labels and how its line and grid are drawn. */
public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter valueFormatter;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private boolean granularityEnabled = false;
    private float granularity = 1f;
    private float spaceMin = 0f;
    private int axisLineColor = Color.GRAY;
    private int gridColor = Color.GRAY;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private boolean centerAxisLabels = false;
    private DashPathEffect gridDashPathEffect;
    private Float customMaximum;
    private Float customMinimum;

    /** The range the chart draws, set by the chart from its data and the custom bounds. */
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;

    /** Null means numbers are shown as they are. */
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels are spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(0, Math.min(25, count));
        forceLabels = force;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    /** Extra room before the lowest value, in axis units. */
    public float getSpaceMin() {
        return spaceMin;
    }

    public void setSpaceMin(float space) {
        spaceMin = space;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /** Labels sit between two grid lines instead of on them. */
    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        customMaximum = max;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMinimum(float min) {
        customMinimum = min;
        mAxisMinimum = min;
    }

    /**
     * Sets the drawn range from the data's range: custom bounds win, the rest gets spaceBelow
     * below and spaceAbove above.
     */
    public void calculate(float dataMin, float dataMax, float spaceBelow, float spaceAbove) {
        mAxisMinimum = customMinimum != null ? customMinimum : dataMin - spaceBelow;
        mAxisMaximum = customMaximum != null ? customMaximum : dataMax + spaceAbove;
        if (mAxisMaximum <= mAxisMinimum) {
            mAxisMaximum = mAxisMinimum + 1f;
        }
    }

    /** The values at which labels and grid lines stand within [min, max]. */
    public List<Float> computeLabelValues(float min, float max) {
        List<Float> values = new ArrayList<>();
        if (labelCount <= 0 || max < min) {
            return values;
        }
        if (forceLabels) {
            float step = labelCount > 1 ? (max - min) / (labelCount - 1) : 0f;
            for (int i = 0; i < labelCount; i++) {
                values.add(min + i * step);
            }
            return values;
        }
        double interval = (max - min) / labelCount;
        if (interval <= 0) {
            values.add(min);
            return values;
        }
        // round the interval to 1, 2, 5 or 10 times a power of ten
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        double normalized = interval / magnitude;
        interval = (normalized > 5 ? 10 : normalized > 2 ? 5 : normalized > 1 ? 2 : 1) * magnitude;
        if (granularityEnabled && interval < granularity) {
            interval = granularity;
        }
        double first = Math.ceil(min / interval) * interval;
        if (centerAxisLabels) {
            first -= interval / 2;
        }
        for (double v = first; v <= max + interval * 1e-6; v += interval) {
            if (v >= min - interval * 1e-6) {
                values.add((float) v);
            }
        }
        return values;
    }

    /** The label for value: from the formatter, or the number itself. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(Math.round(value * 100f) / 100f);
    }
}
