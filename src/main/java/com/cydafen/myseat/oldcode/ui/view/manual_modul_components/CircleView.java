/*
 * Draws a red filled circle centred in the view, then draws the stored text in black along the
 * vertical centre. The text can be set only through the two-argument constructor and is empty
 * otherwise.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    private String text = "";

    public CircleView(Context context, final String pText) {
        this(context);
        text = pText;
    }

    public CircleView(final Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.RED);

        // Get View Width and Height
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // The radius is cx, half the width: a 100×60 view gets its centre at (50, 30) and a radius
        // of 50.
        int cx = viewWidth / 2;
        int cy = viewHeight / 2;

        // Draw circle
        canvas.drawCircle(cx, cy, cx, paint);

        // Draw text
        paint.setColor(Color.BLACK);
        // The text starts at x = 0 with its baseline at cy and uses the Paint's default text size.
        canvas.drawText(text, 0, cy, paint);
    }
}
