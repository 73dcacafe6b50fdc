/*
 * Compound button made of an icon and a SeatTextView, both inflated from one layout into this
 * LinearLayout. Small setters pass text, icon and ellipsizing on to those children.
 */
package com.cydafen.myseat.oldcode.ui.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydafen.myseat.R;

public class SeatIconButton extends LinearLayout {

    private ImageView icon;
    private SeatTextView text;

    public SeatIconButton(final Context context) {
        super(context);
        init();
    }

    public SeatIconButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeatIconButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SeatIconButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children directly, so the lookups below
        // search them.
        inflate(getContext(), R.layout.view_seat_icon_button, this);

        icon = (ImageView) findViewById(R.id.seat_icon_button_icon);
        text = (SeatTextView) findViewById(R.id.seat_icon_button_text);
    }

    public void setText(String text){
        this.text.setText(text);
    }

    /**
     * Returns the inner label's text, as set by setText or by the layout.
     */
    public String getTitle(){
        return this.text.getText().toString();
    }

    public void setIconResource(int resId){
        this.icon.setImageResource(resId);
    }

    public void ellipsizeTextEnd(){
        // Together, both calls keep the label on one line and cut it off with an ellipsis at the
        // end.
        this.text.setEllipsize(TextUtils.TruncateAt.END);
        this.text.setSingleLine(true);
    }
}
