/*
 * Marker content view that inflates its layout into itself and forwards text to the inner text
 * view.
 */
package com.cydafen.myseat.oldcode.ui.components.marker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;

public class SeatMarkerContentText extends FrameLayout {
    private SeatTextView mText;
    public SeatMarkerContentText(Context context) {
        super(context);
        initialize();
    }

    public SeatMarkerContentText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SeatMarkerContentText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public void setText(String textString){
        // Relies on initialize() having found the view with id text in the inflated layout; every
        // constructor runs it first.
        mText.setText(textString);
    }

    private void initialize(){
        // Inflating with this as root attaches the layout's views directly as children.
        inflate(getContext(), R.layout.view_seat_marker_content, this);
        mText = findViewById(R.id.text);
    }
}
