/*
 * As soon as the view is constructed, it has Glide decode the loader_spinner drawable as an
 * animated GIF and play it in itself at its own size.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.cydafen.myseat.R;

public class SeatProgressView extends AppCompatImageView {


    public static final String TAG = " SeatProgressView";

    public SeatProgressView(Context context) {
        super(context);
        initialize();
    }


    public SeatProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();

    }





    private void initialize() {
        // asGif makes Glide decode the resource as an animation instead of one still frame. The
        // application context and SIZE_ORIGINAL work as in the no-logo variant.
        Glide.with(getContext().getApplicationContext())
                .asGif()
                .load(R.drawable.loader_spinner)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(this);

    }
}
