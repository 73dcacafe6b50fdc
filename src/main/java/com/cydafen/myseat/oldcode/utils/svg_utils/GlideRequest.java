/*
 * Glide request builder that redeclares the option and load methods listed here so they return
 * GlideRequest instead of the base RequestBuilder, letting a chain started from GlideRequests keep
 * this type to the end. Each override only delegates to the superclass and casts the result. The
 * casts rely on the superclass handing back this builder or a copy made through clone, both of
 * which keep this runtime class. Instances come from GlideRequests.as and, for download-only
 * requests, from getDownloadOnlyRequest.
 */
package com.cydafen.myseat.oldcode.utils.svg_utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * TranscodeType is the resource type delivered to the target, such as Bitmap, Drawable or File.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable
{

    /**
     * Copies the state of another builder while switching the resource type;
     * getDownloadOnlyRequest uses it to turn this request into a File request.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other)
    {
        super(transcodeClass, other);
    }

    /**
     * Fresh builder bound to a Glide instance and a request manager; GlideRequests.as calls this
     * one.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context)
    {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Builds the File-typed request with DOWNLOAD_ONLY_OPTIONS applied, so the superclass's
     * download-only path yields a GlideRequest rather than a plain builder.
     */
    @NonNull
    @Override
    protected GlideRequest<File> getDownloadOnlyRequest()
    {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Scales the target size by a factor between 0 and 1; for example, 0.5 on a 200 by 100 target
     * loads at 100 by 50.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier)
    {
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag)
    {
        return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag)
    {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

    /**
     * When true, the request is served only from caches and fails instead of fetching the source.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache)
    {
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    /**
     * Chooses which of the original and the transformed data Glide keeps on disk.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy)
    {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority)
    {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    /**
     * The placeholder is shown while loading, the fallback when the model is null, and the error
     * image when the load fails; each has a Drawable form and a resource id form.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable)
    {
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId)
    {
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable)
    {
        return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId)
    {
        return (GlideRequest<TranscodeType>) super.fallback(resourceId);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable)
    {
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId)
    {
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme)
    {
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    /**
     * True bypasses the in-memory cache for this request only; disk caching is governed separately
     * by diskCacheStrategy.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache)
    {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Fixes the decode size in pixels instead of using the target's measured size; override(size)
     * below uses the same value for width and height.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> override(int width, int height)
    {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> override(int size)
    {
        return (GlideRequest<TranscodeType>) super.override(size);
    }

    /**
     * Adds a key to the cache key, so the same model is cached anew whenever the key changes.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> signature(@NonNull Key signature)
    {
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    /**
     * Sets one typed option value that decoders and encoders read.
     */
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y)
    {
        return (GlideRequest<TranscodeType>) super.set(option, y);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> p)
    {
        return (GlideRequest<TranscodeType>) super.decode(p);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat p)
    {
        return (GlideRequest<TranscodeType>) super.encodeFormat(p);
    }

    /**
     * Quality must lie between 0 and 100, and frame and timeout must not be negative, as their
     * range annotations state.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int p)
    {
        return (GlideRequest<TranscodeType>) super.encodeQuality(p);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long p)
    {
        return (GlideRequest<TranscodeType>) super.frame(p);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat p)
    {
        return (GlideRequest<TranscodeType>) super.format(p);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig()
    {
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy p)
    {
        return (GlideRequest<TranscodeType>) super.downsample(p);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int p)
    {
        return (GlideRequest<TranscodeType>) super.timeout(p);
    }

    /**
     * The optional forms skip resource types that have no transformation registered for them,
     * while the plain forms make the transformation required.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop()
    {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> centerCrop()
    {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter()
    {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> fitCenter()
    {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside()
    {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> centerInside()
    {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop()
    {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> circleCrop()
    {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    /**
     * Applies a single transformation to Bitmap resources; the varargs form chains several in
     * order.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> p)
    {
        return (GlideRequest<TranscodeType>) super.transform(p);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... p)
    {
        return (GlideRequest<TranscodeType>) super.transform(p);
    }

    /**
     * Deprecated alias of the varargs transform above.
     */
    @Deprecated
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... p)
    {
        return (GlideRequest<TranscodeType>) super.transforms(p);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> p)
    {
        return (GlideRequest<TranscodeType>) super.optionalTransform(p);
    }

    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<Y> p0, @NonNull Transformation<Y> p1)
    {
        return (GlideRequest<TranscodeType>) super.optionalTransform(p0, p1);
    }

    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> transform(@NonNull Class<Y> p0, @NonNull Transformation<Y> p1)
    {
        return (GlideRequest<TranscodeType>) super.transform(p0, p1);
    }

    /**
     * Removes the transformations set so far, including any added by earlier calls in the chain.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> dontTransform()
    {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    /**
     * Turns off transition animations when the resource is shown.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> dontAnimate()
    {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    /**
     * Merges values from another options object into this request; later calls on the chain
     * override the merged values.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> p)
    {
        return (GlideRequest<TranscodeType>) super.apply(p);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions)
    {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * listener replaces any listeners already set, while addListener appends one to them.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener)
    {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> p)
    {
        return (GlideRequest<TranscodeType>) super.addListener(p);
    }

    /**
     * Starts the given request in place of this one if this one fails.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> p)
    {
        return (GlideRequest<TranscodeType>) super.error(p);
    }

    /**
     * Runs the given request alongside this one and shows its result until the full image is
     * ready. thumbnail(float) instead loads this same request at a fraction of the size, such as
     * 0.25 for a quarter.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> p)
    {
        return (GlideRequest<TranscodeType>) super.thumbnail(p);
    }

    @SafeVarargs
    @NonNull
    @Override
    public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... p)
    {
        return (GlideRequest<TranscodeType>) super.thumbnail(p);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(float p)
    {
        return (GlideRequest<TranscodeType>) super.thumbnail(p);
    }

    /**
     * Each load overload sets the model to fetch; the Object form covers model types that have no
     * dedicated overload.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object p)
    {
        return (GlideRequest<TranscodeType>) super.load(p);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Bitmap p)
    {
        return (GlideRequest<TranscodeType>) super.load(p);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Drawable p)
    {
        return (GlideRequest<TranscodeType>) super.load(p);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String p)
    {
        return (GlideRequest<TranscodeType>) super.load(p);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri p)
    {
        return (GlideRequest<TranscodeType>) super.load(p);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable File p)
    {
        return (GlideRequest<TranscodeType>) super.load(p);
    }

    /**
     * Accepts a raw or drawable resource id as the model.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer p)
    {
        return (GlideRequest<TranscodeType>) super.load(p);
    }

    /**
     * Deprecated, but the URL form still delegates unchanged.
     */
    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable URL p)
    {
        return (GlideRequest<TranscodeType>) super.load(p);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable byte[] p)
    {
        return (GlideRequest<TranscodeType>) super.load(p);
    }

    /**
     * Gives a copy of this builder with the same options, typed as GlideRequest, so it can be
     * changed and reused separately.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> clone()
    {
        return (GlideRequest<TranscodeType>) super.clone();
    }

}
