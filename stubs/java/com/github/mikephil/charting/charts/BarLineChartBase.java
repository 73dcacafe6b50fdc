/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry serves: only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * A chart with an x axis and two y axes. The x range shown is a window of the whole range: its
 * width is the whole range divided by the x scale, and its left side can be moved (by code, or by
 * dragging when drag is on).
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom = false;
    private boolean doubleTapToZoomEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private boolean dragDecelerationEnabled = true;
    private boolean autoScaleMinMaxEnabled = false;
    private boolean drawGridBackground = false;
    private boolean drawBorders = false;
    private float scaleX = 1f;
    private float minScaleX = 1f;
    private float lowX = 0f;
    private float lastTouchX;
    private float downX;
    private float downY;
    private boolean dragging;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The right axis starts with its grid lines off here, while the library draws grid lines
        // for both y axes by default.
        axisRight.setDrawGridLines(false);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    protected YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Scaling by gestures; the app turns it off, and no gesture here scales. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    /** Whether the highlight follows the finger while dragging. */
    public boolean isHighlightPerDragEnabled() {
        return highlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return dragDecelerationEnabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDecelerationEnabled = enabled;
    }

    /** Whether the y range follows the entries in view (when the axis has no bounds of its own). */
    public boolean isAutoScaleMinMaxEnabled() {
        return autoScaleMinMaxEnabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMaxEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    // ---- the visible window ----

    private float fullRange() {
        return xAxis.mAxisMaximum - xAxis.mAxisMinimum;
    }

    private float visibleRange() {
        return fullRange() / scaleX;
    }

    private void clampWindow() {
        scaleX = Math.max(scaleX, minScaleX);
        lowX = Math.max(xAxis.mAxisMinimum, Math.min(lowX, xAxis.mAxisMaximum - visibleRange()));
    }

    /** Shows at least minXRange and at most maxXRange x units at once. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        float range = fullRange();
        if (maxXRange > 0 && range > maxXRange) {
            minScaleX = Math.max(minScaleX, range / maxXRange);
        }
        if (minXRange > 0) {
            scaleX = Math.min(scaleX, Math.max(1f, range / minXRange));
        }
        clampWindow();
        invalidate();
    }

    /** The least x scale: with 2 at most half the x range is in view. */
    public void setScaleMinima(float scaleX, float scaleY) {
        // scaleY is ignored here, while the library also keeps the y axis at least that far zoomed
        // in.
        minScaleX = Math.max(1f, scaleX);
        clampWindow();
        invalidate();
    }

    /** Shows the whole range again and drops the scale minima. */
    public void fitScreen() {
        minScaleX = 1f;
        scaleX = 1f;
        lowX = xAxis.mAxisMinimum;
        invalidate();
    }

    public void resetZoom() {
        scaleX = 1f;
        clampWindow();
        invalidate();
    }

    /** Puts the left side of the window at xValue. */
    public void moveViewToX(float xValue) {
        lowX = xValue;
        clampWindow();
        invalidate();
    }

    /** Puts the left side of the window at xValue; the y range is never scaled, so yValue does not move it. */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        moveViewToX(xValue);
    }

    public float getLowestVisibleX() {
        return Math.max(xAxis.mAxisMinimum, lowX);
    }

    public float getHighestVisibleX() {
        return Math.min(xAxis.mAxisMaximum, lowX + visibleRange());
    }

    // ---- ranges and offsets ----

    /** Room added to each end of the x range (half a bar for bar charts that fit their bars). */
    protected float getXRangePadding() {
        return 0f;
    }

    /** Whether the y range always reaches zero (bars grow from zero). */
    protected boolean yRangeFromZero() {
        return false;
    }

    @Override
    protected void notifyDataSetChanged() {
        computeAxes();
        calculateOffsets();
    }

    private void computeAxes() {
        if (!hasData()) {
            return;
        }
        float padding = getXRangePadding();
        xAxis.calculate(mData.getXMin() - padding, mData.getXMax() + padding, xAxis.getSpaceMin(), 0f);
        computeYAxis(axisLeft, mData.getXMin(), mData.getXMax());
        computeYAxis(axisRight, mData.getXMin(), mData.getXMax());
        clampWindow();
    }

    private void computeYAxis(YAxis axis, float fromX, float toX) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() >= fromX && e.getX() <= toX) {
                    min = Math.min(min, e.getY());
                    max = Math.max(max, e.getY());
                }
            }
        }
        if (min > max) {
            min = 0f;
            max = 0f;
        }
        if (yRangeFromZero()) {
            min = Math.min(0f, min);
            max = Math.max(0f, max);
        }
        float range = Math.abs(max - min);
        if (range == 0f) {
            range = Math.max(1f, Math.abs(max));
        }
        float spaceBottom = yRangeFromZero() && min == 0f ? 0f : range * 0.1f;
        // Both y axes get a fixed 10% of space at the top, and at the bottom unless bars start at
        // zero. The library instead uses each axis's own space-top and space-bottom settings,
        // which are 10% by default.
        axis.calculate(min, max, spaceBottom, range * 0.1f);
    }

    @Override
    public void calculateOffsets() {
        // Room is made only for the axis labels, while the library also makes room for the legend.
        float left = mExtraLeftOffset;
        float top = mExtraTopOffset + dp(5f);
        float right = mExtraRightOffset;
        float bottom = mExtraBottomOffset;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            bottom += dp(xAxis.getTextSize()) * 1.5f;
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left += widestLabel(axisLeft) + dp(5f);
            top += dp(axisLeft.getTextSize()) / 2f;
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            right += widestLabel(axisRight) + dp(5f);
            top += dp(axisRight.getTextSize()) / 2f;
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    /** Resets the content rectangle to the one worked out from the labels. */
    public void resetViewPortOffsets() {
        calculateOffsets();
    }

    private float widestLabel(YAxis axis) {
        labelPaint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        for (float value : axis.computeLabelValues(axis.mAxisMinimum, axis.mAxisMaximum)) {
            widest = Math.max(widest, labelPaint.measureText(axis.getFormattedLabel(value)));
        }
        return widest;
    }

    // ---- pixels ----

    protected float xToPixel(float x) {
        RectF content = mViewPortHandler.getContentRect();
        float range = visibleRange();
        return content.left + (range == 0f ? 0f : (x - lowX) / range * content.width());
    }

    protected float yToPixel(float y, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        RectF content = mViewPortHandler.getContentRect();
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        return content.bottom - (range == 0f ? 0f : (y - axis.mAxisMinimum) / range * content.height());
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            drawNoData(canvas);
            return;
        }
        if (autoScaleMinMaxEnabled) {
            computeYAxis(axisLeft, getLowestVisibleX(), getHighestVisibleX());
            computeYAxis(axisRight, getLowestVisibleX(), getHighestVisibleX());
        }
        RectF content = mViewPortHandler.getContentRect();
        if (drawGridBackground) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mRenderPaint);
        }
        drawYAxisGrid(canvas, axisLeft);
        drawYAxisGrid(canvas, axisRight);
        drawXAxis(canvas);

        int save = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restoreToCount(save);

        drawValues(canvas);
        drawYAxisLabels(canvas, axisLeft, true);
        drawYAxisLabels(canvas, axisRight, false);
        if (drawBorders) {
            axisPaint.setPathEffect(null);
            axisPaint.setStyle(Paint.Style.STROKE);
            axisPaint.setColor(Color.BLACK);
            axisPaint.setStrokeWidth(dp(1f));
            canvas.drawRect(content, axisPaint);
        }
        drawMarkers(canvas);
    }

    /** Draws the entries inside the content rectangle. */
    protected abstract void drawData(Canvas canvas);

    /** Draws the values of the entries as text. */
    protected abstract void drawValues(Canvas canvas);

    private void drawYAxisGrid(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        axisPaint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled()) {
            axisPaint.setColor(axis.getGridColor());
            axisPaint.setStrokeWidth(dp(1f));
            axisPaint.setPathEffect(axis.getGridDashPathEffect());
            for (float value : axis.computeLabelValues(axis.mAxisMinimum, axis.mAxisMaximum)) {
                float y = yToPixel(value, axis.getAxisDependency());
                canvas.drawLine(content.left, y, content.right, y, axisPaint);
            }
        }
        axisPaint.setPathEffect(null);
        if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum <= 0f && axis.mAxisMaximum >= 0f) {
            axisPaint.setColor(Color.GRAY);
            axisPaint.setStrokeWidth(dp(1f));
            float y = yToPixel(0f, axis.getAxisDependency());
            canvas.drawLine(content.left, y, content.right, y, axisPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            axisPaint.setColor(axis.getAxisLineColor());
            axisPaint.setStrokeWidth(dp(1f));
            float x = axis == axisLeft ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, axisPaint);
        }
    }

    private void drawYAxisLabels(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        labelPaint.setColor(axis.getTextColor());
        labelPaint.setTextSize(dp(axis.getTextSize()));
        labelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? content.left - dp(5f) : content.right + dp(5f);
        for (float value : axis.computeLabelValues(axis.mAxisMinimum, axis.mAxisMaximum)) {
            String label = axis.getFormattedLabel(value);
            canvas.drawText(label, x, yToPixel(value, axis.getAxisDependency()) + labelPaint.getTextSize() / 3f, labelPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        List<Float> values = xAxis.computeLabelValues(getLowestVisibleX(), getHighestVisibleX());
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(dp(1f));
        if (xAxis.isDrawGridLinesEnabled()) {
            axisPaint.setColor(xAxis.getGridColor());
            axisPaint.setPathEffect(xAxis.getGridDashPathEffect());
            for (float value : values) {
                float x = xToPixel(value);
                canvas.drawLine(x, content.top, x, content.bottom, axisPaint);
            }
            axisPaint.setPathEffect(null);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            axisPaint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, axisPaint);
        }
        // X labels always go under the content here, while the library places them by the axis
        // position, which is top by default.
        if (xAxis.isDrawLabelsEnabled()) {
            labelPaint.setColor(xAxis.getTextColor());
            labelPaint.setTextSize(dp(xAxis.getTextSize()));
            labelPaint.setTextAlign(Paint.Align.CENTER);
            for (float value : values) {
                String label = xAxis.getFormattedLabel(value);
                canvas.drawText(label, xToPixel(value), content.bottom + labelPaint.getTextSize() * 1.2f, labelPaint);
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) {
            return false;
        }
        RectF content = mViewPortHandler.getContentRect();
        // Only drags and taps are handled. The pinch-zoom, double-tap-zoom and drag-deceleration
        // settings are only stored, while the library zooms on pinch and double tap and keeps
        // scrolling after a fling when these are on.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastTouchX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging && dragEnabled && content.width() > 0) {
                    lowX -= (event.getX() - lastTouchX) / content.width() * visibleRange();
                    clampWindow();
                    invalidate();
                } else if (dragging && highlightPerDragEnabled) {
                    highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()));
                }
                lastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (isHighlightPerTapEnabled()) {
                        highlightTapped(getHighlightByTouchPoint(event.getX(), event.getY()));
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The entry closest to the touch point, nearest in x first. */
    protected Highlight getHighlightByTouchPoint(float touchX, float touchY) {
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IDataSet<? extends Entry> set = sets.get(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(xToPixel(e.getX()) - touchX);
                float dy = Math.abs(yToPixel(e.getY(), set.getAxisDependency()) - touchY);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        if (mData == null || highlight.getDataSetIndex() >= mData.getDataSets().size()) {
            return null;
        }
        IDataSet<? extends Entry> set = mData.getDataSets().get(highlight.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == highlight.getX()) {
                return e;
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        IDataSet<? extends Entry> set = mData.getDataSets().get(highlight.getDataSetIndex());
        return new float[]{xToPixel(highlight.getX()), yToPixel(highlight.getY(), set.getAxisDependency())};
    }
}
