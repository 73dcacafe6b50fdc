/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry serves: only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart view: it keeps its data, offsets, highlights and marker, and draws the data plainly
 * on its Canvas (subclasses draw their kind).
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected static final String LOG_TAG = "MPAndroidChart";

    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final ChartAnimator mAnimator = new ChartAnimator();
    private Description description = new Description();
    private final Legend legend = new Legend();
    private IMarker marker;
    protected boolean mTouchEnabled = true;
    private boolean logEnabled = false;
    private boolean highlightPerTapEnabled = true;
    protected Highlight[] mIndicesToHighlight;
    protected float mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;
    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(dp(12f));
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (logEnabled && data != null) {
            Log.i(LOG_TAG, "Data set: " + data);
        }
        notifyDataSetChanged();
        invalidate();
    }

    /** Recomputes what depends on the data (ranges, offsets). */
    protected abstract void notifyDataSetChanged();

    /** Works out the content rectangle from the size, the extra offsets and the labels' room. */
    public abstract void calculateOffsets();

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    /**
     * The description is kept but never drawn, while the library draws its text in a corner of the
     * chart.
     */
    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * The legend is kept but never drawn, while the library draws it.
     */
    public Legend getLegend() {
        return legend;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /** Extra room around the content, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = dp(left);
        mExtraTopOffset = dp(top);
        mExtraRightOffset = dp(right);
        mExtraBottomOffset = dp(bottom);
        calculateOffsets();
    }

    /** Highlights one entry, or clears every highlight with null. */
    public void highlightValue(Highlight highlight) {
        mIndicesToHighlight = highlight == null ? null : new Highlight[]{highlight};
        invalidate();
    }

    protected boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** A tap on the highlighted entry clears it, a tap on another highlights that one. */
    protected void highlightTapped(Highlight tapped) {
        // No selection listener is told of a tap here, while the library passes the tapped entry
        // to its selection listener.
        if (tapped == null || (valuesToHighlight() && mIndicesToHighlight[0].getX() == tapped.getX()
                && mIndicesToHighlight[0].getDataSetIndex() == tapped.getDataSetIndex())) {
            highlightValue(null);
        } else {
            highlightValue(tapped);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        calculateOffsets();
    }

    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /** Shown when there is nothing to draw. */
    protected void drawNoData(Canvas canvas) {
        canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mInfoPaint);
    }

    /** Draws the marker over each highlighted entry. */
    protected void drawMarkers(Canvas canvas) {
        // Only the marker shows a highlight here. The library's renderers also draw highlight
        // lines, or a shaded bar, and the library skips any marker whose point lies outside the
        // content rectangle.
        if (marker == null || !valuesToHighlight()) {
            return;
        }
        for (Highlight highlight : mIndicesToHighlight) {
            Entry entry = getEntryForHighlight(highlight);
            if (entry == null) {
                continue;
            }
            float[] pos = getMarkerPosition(highlight);
            marker.refreshContent(entry, highlight);
            marker.draw(canvas, pos[0], pos[1]);
        }
    }

    protected abstract Entry getEntryForHighlight(Highlight highlight);

    protected abstract float[] getMarkerPosition(Highlight highlight);
}
