/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry serves: only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * A pie (a ring when the hole is drawn) of one data set. The first slice starts at the top and
 * slices run clockwise; a highlight's x is the index of its slice. A tap highlights the slice
 * under the finger; with rotation on, dragging turns the pie.
 */
public class PieChart extends Chart<PieData> {

    private PieChartRenderer renderer;
    private boolean rotationEnabled = true;
    private float rotationAngle = 270f;
    private boolean drawEntryLabels = true;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private CharSequence centerText = "";
    private Typeface centerTextTypeface;
    private Typeface entryLabelTypeface;
    private float entryLabelTextSize = 13f;
    private int entryLabelColor = Color.WHITE;
    private float downX;
    private float downY;
    private float lastAngle;
    private boolean moved;

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        renderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public PieChartRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(PieChartRenderer renderer) {
        this.renderer = renderer;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return drawEntryLabels;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** The hole's radius in percent of the pie's radius. */
    public float getHoleRadius() {
        return holeRadiusPercent;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** The half-transparent ring around the hole, in percent of the radius; at most the hole's size draws none. */
    public float getTransparentCircleRadius() {
        return transparentCircleRadiusPercent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public Typeface getCenterTextTypeface() {
        return centerTextTypeface;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    public Typeface getEntryLabelTypeface() {
        return entryLabelTypeface;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelTypeface = typeface;
    }

    /** In dp. */
    public float getEntryLabelTextSize() {
        return entryLabelTextSize;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public int getEntryLabelColor() {
        return entryLabelColor;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean isHighlighting() {
        return valuesToHighlight();
    }

    /** How far a highlighted slice stands out, in pixels. */
    public float getSelectionShift() {
        // Always 12 dp in this stub, whereas MPAndroidChart returns the selection shift of the
        // pie's data set, which a caller can change.
        return dp(12f);
    }

    /** The pie's centre, in pixels. */
    public MPPointF getCenterCircleBox() {
        RectF content = mViewPortHandler.getContentRect();
        return new MPPointF(content.centerX(), content.centerY());
    }

    /** The pie's radius, leaving room for a highlighted slice. */
    public float getRadius() {
        RectF content = mViewPortHandler.getContentRect();
        return Math.max(0f, Math.min(content.width(), content.height()) / 2f - getSelectionShift());
    }

    @Override
    protected void notifyDataSetChanged() {
        calculateOffsets();
    }

    @Override
    public void calculateOffsets() {
        mViewPortHandler.restrainViewPort(mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            drawNoData(canvas);
            return;
        }
        renderer.drawData(canvas);
        renderer.drawExtras(canvas);
        if (valuesToHighlight()) {
            renderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        renderer.drawValues(canvas);
        drawMarkers(canvas);
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        IPieDataSet set = mData.getDataSet();
        int index = (int) highlight.getX();
        return index >= 0 && index < set.getEntryCount() ? set.getEntryForIndex(index) : null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        IPieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float angle = rotationAngle;
        int index = (int) highlight.getX();
        for (int i = 0; i < index; i++) angle += 360f * set.getEntryForIndex(i).getY() / total;
        angle += 180f * set.getEntryForIndex(index).getY() / total;
        MPPointF center = getCenterCircleBox();
        double rad = Math.toRadians(angle);
        // The marker always sits three quarters of the radius out, whatever the hole size, whereas
        // MPAndroidChart moves it to the middle of the ring when the hole is drawn.
        float r = getRadius() * 0.75f;
        return new float[]{(float) (center.x + r * Math.cos(rad)), (float) (center.y + r * Math.sin(rad))};
    }

    /** The angle of a point around the centre, 0 pointing right, clockwise. */
    private float angleOf(float x, float y) {
        MPPointF center = getCenterCircleBox();
        double angle = Math.toDegrees(Math.atan2(y - center.y, x - center.x));
        return (float) ((angle + 360.0) % 360.0);
    }

    /** The index of the slice at point (x, y), or -1 when the point is off the ring. */
    private int sliceAt(float x, float y) {
        MPPointF center = getCenterCircleBox();
        float distance = (float) Math.hypot(x - center.x, y - center.y);
        float radius = getRadius();
        if (distance > radius || distance < radius * holeRadiusPercent / 100f) {
            return -1;
        }
        float angle = ((angleOf(x, y) - rotationAngle) % 360f + 360f) % 360f;
        IPieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += 360f * set.getEntryForIndex(i).getY() / total;
            if (angle < end) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastAngle = angleOf(downX, downY);
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    moved = true;
                }
                if (moved && rotationEnabled) {
                    float angle = angleOf(event.getX(), event.getY());
                    rotationAngle = ((rotationAngle + angle - lastAngle) % 360f + 360f) % 360f;
                    lastAngle = angle;
                    invalidate();
                }
                return true;
            // Lifting the finger after a drag stops the pie at once here, whereas MPAndroidChart
            // by default keeps it turning and slowing down after a fling.
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    if (isHighlightPerTapEnabled()) {
                        int index = sliceAt(event.getX(), event.getY());
                        highlightTapped(index < 0 || !mData.getDataSet().isHighlightEnabled() ? null
                                : new Highlight(index, mData.getDataSet().getEntryForIndex(index).getY(), 0));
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
}
