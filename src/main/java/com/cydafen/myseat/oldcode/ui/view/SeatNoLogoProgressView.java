/*
 * As soon as the view is constructed, it has Glide load the seat_loader drawable into itself at
 * the drawable's own size.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.cydafen.myseat.R;

public class SeatNoLogoProgressView extends AppCompatImageView {


    public SeatNoLogoProgressView(Context context) {
        super(context);
        initialize();
    }


    public SeatNoLogoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }




    private void initialize() {

        // Uses the application context, so the request is tied to the application's lifecycle
        // rather than a screen's. SIZE_ORIGINAL keeps Glide from scaling the image to the view's
        // bounds.
        Glide.with(getContext().getApplicationContext())
                .load(R.drawable.seat_loader)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(this);

    }
}
