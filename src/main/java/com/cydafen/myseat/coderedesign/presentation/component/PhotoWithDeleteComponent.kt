/*
 * Shows one photo with a delete button and reports each delete tap to a listener, using the index
 * set by setPosition.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import com.cydafen.myseat.R
import com.cydafen.myseat.oldcode.utils.ImageLoaderUtils

class PhotoWithDeleteComponent : BaseComponent {

    interface PhotoWithDeleteListener {
        fun onDeletePhoto(position: Int)
    }

    private var clickListener: PhotoWithDeleteListener? = null
    /**
     * Stays -1 until setPosition is called, and is passed to the listener unchanged.
     */
    private var position = -1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int {
        return R.layout.component_photo_delete
    }

    fun initialize(listener: PhotoWithDeleteListener) {
        clickListener = listener
        // The button gets its handler only here, so before initialize a tap does nothing in this
        // class.
        findViewById<ImageView>(R.id.photoDeleteBtn).setOnClickListener {
            onClickImplementation()
        }
    }

    private fun onClickImplementation() {
        clickListener?.onDeletePhoto(position)
    }

    fun setImage(uri: Uri) {
        // Loading the image into photoDeleteIV is left to ImageLoaderUtils.
        ImageLoaderUtils.loadImageInto(context, uri, findViewById(R.id.photoDeleteIV))
    }

    fun setPosition(position : Int){
        this.position = position
    }

}
