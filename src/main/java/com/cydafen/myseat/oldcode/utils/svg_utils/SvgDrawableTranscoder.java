/*
 * Turns a decoded SVG resource into a PictureDrawable by rendering it into a Picture and wrapping
 * the drawable in a SimpleResource; the options argument is not read.
 */
package com.cydafen.myseat.oldcode.utils.svg_utils;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable>
{

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options)
    {
        SVG svg = toTranscode.get();
        // The SVG is recorded into a Picture once per transcode, and the drawable then replays
        // that recording when drawn.
        Picture picture = svg.renderToPicture();
        PictureDrawable drawable = new PictureDrawable(picture);
        return new SimpleResource<>(drawable);
    }
}
