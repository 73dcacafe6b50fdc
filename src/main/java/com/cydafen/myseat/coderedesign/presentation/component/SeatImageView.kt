package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.Nullable
import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.cydafen.myseat.R

open class SeatImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * this method load images from url, or the loader spinner when no url is given
     */
    fun loadUrlImage(
        @Nullable url: String? = null
    ) {
        // a null url falls back to the spinner drawable resource.
        Glide.with(context).load(
            url ?: R.drawable.loader_spinner
        ).into(this)
    }

    /**
     * this method load images from drawable resource
     */
    fun loadDrawableImage(
        @DrawableRes drawable: Int? = R.drawable.loader_spinner
    ) {
        // the spinner is the default only when the argument is omitted; an explicit null reaches
        // Glide as is.
        Glide.with(context).load(
            drawable
        ).into(this)
    }

    /**
     * this method loads a drawable resource (e.g. a gif) at its original size
     */
    fun loadGif(
        @DrawableRes drawable: Int = R.drawable.loader_spinner
    ) {
        // SIZE_ORIGINAL on both sides makes Glide decode at the source size instead of fitting the
        // view's bounds.
        Glide.with(context).load(
            drawable
        ).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(this)
    }
}
