package com.cydafen.myseat.oldcode.ui.components;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * TextView that shrinks its text until the laid out text fits the view height. mTextSize holds the
 * size that each reset starts from.
 */
public class SeatAutoResizeTextView extends SeatTextView {

    private float mSpacingMult = 1.0f;
    private float mSpacingAdd = 0f;
    private float mTextSize;
    private boolean mNeedsResize = false;

    public SeatAutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = getTextSize();
    }

    public SeatAutoResizeTextView(Context context) {
        this(context, null);
    }

    public SeatAutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // Going back to the stored size lets new text shrink from that size, not from the size the
        // previous text needed.
        mNeedsResize = true;
        // Reset the text size whenever the text changes
        resetTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a real size change marks a resize. The next onLayout does the work.
        if (w != oldw || h != oldh) {
            mNeedsResize = true;
        }
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // getTextSize returns pixels, so mTextSize is always in pixels.
        mTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        mTextSize = getTextSize();
    }

    @Override
    public void setLineSpacing(final float add, final float mult) {
        super.setLineSpacing(add, mult);
        mSpacingMult = mult;
        mSpacingAdd = add;
    }

    /**
     * Reset the text to the original size
     */
    private void resetTextSize() {
        // No reset happens until a positive size has been recorded.
        if (mTextSize > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // The resize runs before super.onLayout so this layout pass already uses the new size.
        if (changed || mNeedsResize) {
            // Compound padding covers padding and drawables. Example: 300 px wide with 16 px on
            // each side leaves 268 px.
            final int widthLimit = (right - left) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            final int heightLimit = (bottom - top) - getCompoundPaddingBottom() - getCompoundPaddingTop();
            resizeText(widthLimit, heightLimit);
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Resize the text size with specified width and height
     *
     * @param width  The width of the TextView
     * @param height The height of the TextView
     */
    private void resizeText(int width, int height) {
        CharSequence text = getText();
        // Do not resize if the view does not have dimensions or there is no text
        if (text == null || text.length() == 0 || height <= 0 || width <= 0 || mTextSize == 0) {
            return;
        }

        // Get the text view's paint object
        TextPaint textPaint = getPaint();

        // The measured text is the transformed text, because that is what gets drawn.
        if (getTransformationMethod() != null) {
            text = getTransformationMethod().getTransformation(text, this);
        }

        // Store the current text size
        float oldTextSize = mTextSize;

        // Set the textSize to the current textSize
        float currentTextSize = oldTextSize;
        int textHeight = getTextHeight(text, textPaint, width, currentTextSize);

        // Each step lowers the size by 2 px and measures again. From 40 px it tries 38, then 36,
        // and so on.
        while (textHeight > height && currentTextSize - 2 > 0) {

            currentTextSize -= 2;

            textHeight = getTextHeight(text, textPaint, width, currentTextSize);
        }

        // This call skips the override, so mTextSize keeps the start size that later resets
        // use.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);

        // Line spacing is applied again with the stored values, so the spacing used to measure
        // matches the spacing used to draw.
        setLineSpacing(mSpacingAdd, mSpacingMult);

        // reset mNeedsResize
        mNeedsResize = false;
    }

    /**
     * Returns the height of the text by creating a static layout
     *
     * @param source      The text
     * @param originalPaint    The text paint object
     * @param width       View width
     * @param textSize    Current text size
     * @return The height of the laid out text
     */
    private int getTextHeight(CharSequence source, TextPaint originalPaint, int width, float textSize) {
        // A copy of the paint is used so measuring does not change the paint the view draws with.
        TextPaint paint = new TextPaint(originalPaint);
        paint.setTextSize(textSize);
        // Font padding is included (true) and the view's spacing is used, so the height matches
        // what the view draws.
        StaticLayout layout = new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, true);
        return layout.getHeight();
    }
}
