/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry serves: only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** Draws each entry as a bar from zero to its value, coloured by its index, with its value above. */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean fitBars = false;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With fit, the x range takes in the outer halves of the first and last bars. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        notifyDataSetChanged();
    }

    @Override
    protected float getXRangePadding() {
        return fitBars && mData != null ? mData.getBarWidth() / 2f : 0f;
    }

    @Override
    protected boolean yRangeFromZero() {
        return true;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = yToPixel(Math.max(e.getY(), 0f), set.getAxisDependency());
                float bottom = yToPixel(Math.min(e.getY(), 0f), set.getAxisDependency());
                mRenderPaint.setColor(set.getColor(i));
                canvas.drawRect(xToPixel(e.getX() - half), top, xToPixel(e.getX() + half), bottom, mRenderPaint);
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        List<IBarDataSet> sets = mData.getDataSets();
        // Values are drawn for any number of entries, while the library skips them once the entry
        // count reaches its maximum visible count (100 by default) times the x scale.
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            mRenderPaint.setTextAlign(Paint.Align.CENTER);
            mRenderPaint.setTextSize(dp(set.getValueTextSize()));
            mRenderPaint.setTypeface(set.getValueTypeface());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x = xToPixel(e.getX());
                if (x < mViewPortHandler.getContentRect().left || x > mViewPortHandler.getContentRect().right) {
                    continue;
                }
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler)
                        : String.valueOf(e.getY());
                mRenderPaint.setColor(set.getValueTextColor(i));
                // A negative bar gets its value above the zero line here, while the library puts
                // it below the bar's end.
                canvas.drawText(text, x, yToPixel(Math.max(e.getY(), 0f), set.getAxisDependency()) - dp(3f), mRenderPaint);
            }
        }
    }
}
