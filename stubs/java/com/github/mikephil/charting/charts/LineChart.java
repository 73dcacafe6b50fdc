/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry serves: only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/** Draws each data set as a line (straight or cubic), with its fill, circles and values. */
public class LineChart extends BarLineChartBase<LineData> {

    /**
     * This one value is used for every set, while the library takes each set's own cubic
     * intensity.
     */
    private static final float CUBIC_INTENSITY = 0.2f;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            float[][] points = toPixels(set);
            Path line = linePath(points, set.getMode());
            if (set.isDrawFilledEnabled()) {
                drawFill(canvas, set, line, points);
            }
            if (set.getLineWidth() > 0f) {
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(dp(set.getLineWidth()));
                mRenderPaint.setColor(set.getColor());
                mRenderPaint.setPathEffect(set.getDashPathEffect());
                canvas.drawPath(line, mRenderPaint);
                mRenderPaint.setPathEffect(null);
            }
            if (set.isDrawCirclesEnabled()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                for (float[] p : points) {
                    mRenderPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(p[0], p[1], dp(set.getCircleRadius()), mRenderPaint);
                    mRenderPaint.setColor(set.getCircleColorHole());
                    canvas.drawCircle(p[0], p[1], dp(set.getCircleHoleRadius()), mRenderPaint);
                }
            }
        }
    }

    private float[][] toPixels(LineDataSet set) {
        List<Entry> values = set.getValues();
        float[][] points = new float[values.size()][];
        for (int i = 0; i < values.size(); i++) {
            Entry e = values.get(i);
            points[i] = new float[]{xToPixel(e.getX()), yToPixel(e.getY(), set.getAxisDependency())};
        }
        return points;
    }

    private Path linePath(float[][] p, LineDataSet.Mode mode) {
        Path path = new Path();
        path.moveTo(p[0][0], p[0][1]);
        for (int i = 1; i < p.length; i++) {
            if (mode == LineDataSet.Mode.CUBIC_BEZIER) {
                float[] prevPrev = p[Math.max(i - 2, 0)];
                float[] prev = p[i - 1];
                float[] cur = p[i];
                float[] next = p[Math.min(i + 1, p.length - 1)];
                path.cubicTo(prev[0] + (cur[0] - prevPrev[0]) * CUBIC_INTENSITY,
                        prev[1] + (cur[1] - prevPrev[1]) * CUBIC_INTENSITY,
                        cur[0] - (next[0] - prev[0]) * CUBIC_INTENSITY,
                        cur[1] - (next[1] - prev[1]) * CUBIC_INTENSITY,
                        cur[0], cur[1]);
            } else {
                // Every mode other than CUBIC_BEZIER is drawn with straight segments here, while
                // the library draws STEPPED as steps and HORIZONTAL_BEZIER as a curve.
                path.lineTo(p[i][0], p[i][1]);
            }
        }
        return path;
    }

    private void drawFill(Canvas canvas, LineDataSet set, Path line, float[][] points) {
        RectF content = mViewPortHandler.getContentRect();
        Path fill = new Path(line);
        // The fill always reaches the bottom of the content here, while the library's default fill
        // stops at zero for a set with values on both sides of zero.
        fill.lineTo(points[points.length - 1][0], content.bottom);
        fill.lineTo(points[0][0], content.bottom);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int save = canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            drawable.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            // Alpha is 85 scaled by the colour's own alpha, while the library replaces the
            // colour's alpha with the set's fill alpha, which is 85 by default.
            mRenderPaint.setAlpha(85 * ((set.getFillColor() >>> 24) & 0xFF) / 255);
            canvas.drawPath(fill, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        List<LineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            LineDataSet set = sets.get(s);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setTextAlign(Paint.Align.CENTER);
            mRenderPaint.setTextSize(dp(set.getValueTextSize()));
            mRenderPaint.setTypeface(set.getValueTypeface());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler)
                        : String.valueOf(e.getY());
                mRenderPaint.setColor(set.getValueTextColor(i));
                canvas.drawText(text, xToPixel(e.getX()),
                        yToPixel(e.getY(), set.getAxisDependency()) - dp(set.getCircleRadius()) - dp(3f), mRenderPaint);
            }
        }
    }
}
