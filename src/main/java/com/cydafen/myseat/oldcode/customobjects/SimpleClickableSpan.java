/*
 * A clickable text span that passes taps on to a View.OnClickListener, which can be set or
 * replaced at any time, and always draws its text underlined.
 */
package com.cydafen.myseat.oldcode.customobjects;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class SimpleClickableSpan extends ClickableSpan {


    private View.OnClickListener mOnClickListener;

    @Override
    public void onClick(final View widget) {
        // If no listener has been set, a click is ignored instead of causing a
        // NullPointerException.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        // The superclass styling runs first, and the underline is then set explicitly so the span
        // stays underlined whatever that styling did.
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(final View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
