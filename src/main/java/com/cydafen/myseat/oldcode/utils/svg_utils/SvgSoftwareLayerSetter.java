/*
 * Glide listener that puts the target ImageView into a software layer once a PictureDrawable is
 * ready and resets it to no layer when the load fails.
 */
package com.cydafen.myseat.oldcode.utils.svg_utils;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.cydafen.myseat.oldcode.utils.Log;

public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable>
{

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource)
    {
        // The target must be an ImageViewTarget; any other target throws ClassCastException here
        // and in onResourceReady.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        // Returning false lets Glide carry on with its normal failure handling, such as showing
        // the error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource)
    {
        ImageView view = ((ImageViewTarget<?>) target).getView();
        Log.d("Image",resource.getPicture().getWidth() +" - "+resource.getPicture().getHeight());
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Returning false lets Glide set the drawable on the view as usual.
        return false;
    }
}
