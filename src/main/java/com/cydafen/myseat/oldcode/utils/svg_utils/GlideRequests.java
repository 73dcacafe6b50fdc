/*
 * Request manager that hands out GlideRequest builders in place of plain RequestBuilder ones, so
 * calls such as asBitmap or load keep the typed builder through a chain. The as method is the
 * single factory: the superclass's as and load methods go through it, and the overrides here only
 * cast their results. Default options passed in are stored as GlideOptions by setRequestOptions.
 */
package com.cydafen.myseat.oldcode.utils.svg_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager
{

    /**
     * Tied to a lifecycle and tree node, so requests it starts are paused, resumed and cleared
     * along with that lifecycle.
     */
    public GlideRequests(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context)
    {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Creates every typed builder; if this returned a plain RequestBuilder, the casts in asBitmap,
     * load and the other methods would throw ClassCastException.
     */
    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> p)
    {
        return new GlideRequest<>(glide, this, p, context);
    }

    /**
     * applyDefaultRequestOptions merges into the stored defaults, while setDefaultRequestOptions
     * replaces them; both stay synchronized like the methods they override.
     */
    @NonNull
    @CheckResult
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions p)
    {
        return (GlideRequests) super.applyDefaultRequestOptions(p);
    }

    @NonNull
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(@NonNull RequestOptions p)
    {
        return (GlideRequests) super.setDefaultRequestOptions(p);
    }

    /**
     * Adds a listener that receives events for every request started from this manager.
     */
    @NonNull
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> p)
    {
        return (GlideRequests) super.addDefaultRequestListener(p);
    }

    /**
     * Wraps plain request options in GlideOptions before storing them.
     */
    @SuppressWarnings("javadoc")
    @Override
    protected void setRequestOptions(@NonNull RequestOptions p)
    {
        // Plain RequestOptions are applied onto a new GlideOptions, so both branches store a
        // GlideOptions instance.
        if (p instanceof GlideOptions)
        {
            super.setRequestOptions(p);
        } else
        {
            super.setRequestOptions(new GlideOptions().apply(p));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap()
    {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> asGif()
    {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable()
    {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * Each load overload returns a Drawable request for the given model; call asBitmap, asGif or
     * asFile first to load another type.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap p)
    {
        return (GlideRequest<Drawable>) super.load(p);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable p)
    {
        return (GlideRequest<Drawable>) super.load(p);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String p)
    {
        return (GlideRequest<Drawable>) super.load(p);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri p)
    {
        return (GlideRequest<Drawable>) super.load(p);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable File p)
    {
        return (GlideRequest<Drawable>) super.load(p);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer p)
    {
        return (GlideRequest<Drawable>) super.load(p);
    }

    @NonNull
    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable URL p)
    {
        return (GlideRequest<Drawable>) super.load(p);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] p)
    {
        return (GlideRequest<Drawable>) super.load(p);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object p)
    {
        return (GlideRequest<Drawable>) super.load(p);
    }

    /**
     * downloadOnly returns a File request with no model yet, while download sets the model at
     * once; both fetch the source rather than decode it.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> downloadOnly()
    {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> download(@Nullable Object p)
    {
        return (GlideRequest<File>) super.download(p);
    }

    /**
     * Unlike downloadOnly, asFile does not apply the download-only options.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> asFile()
    {
        return (GlideRequest<File>) super.asFile();
    }

}
