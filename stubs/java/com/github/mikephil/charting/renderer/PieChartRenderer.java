/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry serves: only the members the app calls. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a PieChart: the slices (ring segments when the hole is drawn), the hole with the centre
 * text, the highlighted slices standing out, and the entry labels and values.
 */
public class PieChartRenderer {

    protected PieChart mChart;
    /**
     * Never read here, so slices, labels and values always draw at full size. MPAndroidChart
     * scales the drawn angles by the animator's phases so that animations show.
     */
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    private final Paint renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint transparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        holePaint.setColor(Color.WHITE);
        holePaint.setStyle(Paint.Style.FILL);
        transparentCirclePaint.setColor(Color.WHITE);
        transparentCirclePaint.setAlpha(105);
        renderPaint.setStyle(Paint.Style.FILL);
    }

    public Paint getPaintHole() {
        return holePaint;
    }

    private float dp(float value) {
        return value * mChart.getResources().getDisplayMetrics().density;
    }

    /**
     * Used whether or not the chart has its hole enabled. MPAndroidChart draws whole slices, with
     * no hole or ring, when the hole is disabled.
     */
    private float innerRadius() {
        return mChart.getRadius() * mChart.getHoleRadius() / 100f;
    }

    /**
     * Draws straight onto the given canvas. MPAndroidChart draws the slices into its own bitmap
     * and copies that bitmap onto the canvas in drawExtras.
     */
    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        IPieDataSet set = data.getDataSet();
        if (set.getEntryCount() > 0) {
            drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, IPieDataSet dataSet) {
        float total = sum(dataSet);
        int visible = 0;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            if (Math.abs(dataSet.getEntryForIndex(i).getY()) > 0f) visible++;
        }
        float radius = mChart.getRadius();
        float space = visible <= 1 ? 0f : dp(dataSet.getSliceSpace());
        float angle = mChart.getRotationAngle();
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            float sweep = 360f * dataSet.getEntryForIndex(i).getY() / total;
            if (sweep > 0f) {
                renderPaint.setColor(dataSet.getColor(i));
                drawSegment(c, angle, sweep, radius, innerRadius(), space);
            }
            angle += sweep;
        }
    }

    /** Draws the hole, the half-transparent ring around it and the centre text. */
    public void drawExtras(Canvas c) {
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float hole = innerRadius();
        float ring = radius * mChart.getTransparentCircleRadius() / 100f;
        if (ring > hole) {
            Path path = new Path();
            path.addCircle(center.x, center.y, ring, Path.Direction.CW);
            path.addCircle(center.x, center.y, hole, Path.Direction.CCW);
            c.drawPath(path, transparentCirclePaint);
        }
        if (hole > 0f) {
            c.drawCircle(center.x, center.y, hole, holePaint);
        }
        CharSequence text = mChart.getCenterText();
        // Drawn without checking whether the chart's centre text is enabled. MPAndroidChart draws
        // it only when it is enabled.
        if (text != null && text.length() > 0 && hole > 0f) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(12f));
            textPaint.setTypeface(mChart.getCenterTextTypeface());
            int width = Math.max(1, (int) (hole * 2f * 0.8f));
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            int save = c.save();
            c.translate(center.x - width / 2f, center.y - layout.getHeight() / 2f);
            layout.draw(c);
            c.restoreToCount(save);
        }
    }

    /** Draws each highlighted slice again, standing out by the chart's selection shift. */
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        if (indices == null) {
            return;
        }
        IPieDataSet set = mChart.getData().getDataSet();
        if (!set.isHighlightEnabled()) {
            return;
        }
        float total = sum(set);
        for (Highlight highlight : indices) {
            int index = (int) highlight.getX();
            if (index < 0 || index >= set.getEntryCount()) {
                continue;
            }
            float angle = mChart.getRotationAngle();
            for (int i = 0; i < index; i++) angle += 360f * set.getEntryForIndex(i).getY() / total;
            float sweep = 360f * set.getEntryForIndex(index).getY() / total;
            renderPaint.setColor(set.getColor(index));
            drawSegment(c, angle, sweep, mChart.getRadius() + mChart.getSelectionShift(), innerRadius(),
                    set.getEntryCount() <= 1 ? 0f : dp(set.getSliceSpace()));
        }
    }

    /** Draws the entry labels and, when the data set draws values, the values on the slices. */
    public void drawValues(Canvas c) {
        IPieDataSet set = mChart.getData().getDataSet();
        boolean labels = mChart.isDrawEntryLabelsEnabled();
        boolean values = set.isDrawValuesEnabled();
        if (!labels && !values) {
            return;
        }
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float middle = innerRadius() + (radius - innerRadius()) / 2f;
        float total = sum(set);
        float angle = mChart.getRotationAngle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = 360f * entry.getY() / total;
            double rad = Math.toRadians(angle + sweep / 2f);
            float x = (float) (center.x + middle * Math.cos(rad));
            float y = (float) (center.y + middle * Math.sin(rad));
            String label = entry.getLabel();
            if (labels && label != null && !label.isEmpty()) {
                textPaint.setColor(mChart.getEntryLabelColor());
                textPaint.setTextSize(dp(mChart.getEntryLabelTextSize()));
                textPaint.setTypeface(mChart.getEntryLabelTypeface());
                c.drawText(label, x, y + textPaint.getTextSize() / 3f, textPaint);
                y += textPaint.getTextSize();
            }
            if (values) {
                // Always passes the raw slice value. When the chart uses percent values,
                // MPAndroidChart passes the value as a percentage of the sum instead.
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(entry.getY(), entry, 0, mViewPortHandler)
                        : String.valueOf(entry.getY());
                textPaint.setColor(set.getValueTextColor(i));
                textPaint.setTextSize(dp(set.getValueTextSize()));
                textPaint.setTypeface(set.getValueTypeface());
                c.drawText(text, x, y + textPaint.getTextSize() / 3f, textPaint);
            }
            angle += sweep;
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private float sum(IPieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getY();
        return total == 0f ? 1f : total;
    }

    /** A ring segment from start over sweep degrees, less half the slice space on each side. */
    private void drawSegment(Canvas c, float start, float sweep, float outer, float inner, float space) {
        MPPointF center = mChart.getCenterCircleBox();
        Path path = new Path();
        if (sweep >= 360f) {
            path.addCircle(center.x, center.y, outer, Path.Direction.CW);
            if (inner > 0f) path.addCircle(center.x, center.y, inner, Path.Direction.CCW);
        } else {
            float gap = outer > 0f ? (float) Math.toDegrees(space / outer) : 0f;
            if (sweep <= gap) {
                return;
            }
            float from = start + gap / 2f;
            float over = sweep - gap;
            RectF outerBox = new RectF(center.x - outer, center.y - outer, center.x + outer, center.y + outer);
            path.arcTo(outerBox, from, over);
            if (inner > 0f) {
                RectF innerBox = new RectF(center.x - inner, center.y - inner, center.x + inner, center.y + inner);
                path.arcTo(innerBox, from + over, -over);
            } else {
                path.lineTo(center.x, center.y);
            }
            path.close();
        }
        c.drawPath(path, renderPaint);
    }
}
