/*
 * A composite view that shows an icon and a text label. Both are filled from XML attributes during
 * initialization and can be replaced later through setText and setImageResource.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.cydafen.myseat.R

class ImageLabelComponent : BaseComponent {

    constructor(context: Context) : super(context) { }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { }


    override fun initializeComponent(attrs: AttributeSet?, defStyleAttr: Int) {
        super.initializeComponent(attrs, defStyleAttr)

        // Runs after super.initializeComponent, and the image and label lookups below expect those
        // views to exist by then; the typed array is recycled at the end.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ImageLabelComponent, 0, 0
        )

        val bgImageDrawable = typedArray.getResourceId(R.styleable.ImageLabelComponent_glyph, -1)
        findViewById<ImageView>(R.id.image).setImageResource(bgImageDrawable)

        val tSource = findViewById<TextView>(R.id.label)
        // getText keeps any styling from the attribute and is null when labelMessage is not set.
        tSource.text = typedArray.getText(R.styleable.ImageLabelComponent_labelMessage)

        typedArray.recycle()
    }

    fun setText(labelValue: String) {
        findViewById<TextView>(R.id.label).text = labelValue
    }


    fun setImageResource(resId: Int) {
        findViewById<ImageView>(R.id.image).setImageResource(resId)
    }

    /**
     * Layout expected to hold the views with ids image and label that the methods above look up.
     */
    override fun getLayoutId(): Int {
        return R.layout.component_image_label
    }
}
