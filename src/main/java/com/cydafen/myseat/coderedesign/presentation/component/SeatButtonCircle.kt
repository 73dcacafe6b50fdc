/*
 * Builds a circular button whose icon and circle background can be set from XML attributes of the
 * SeatButtonCircle styleable. The inherited initialization runs first, then each drawable
 * attribute present in the layout is applied to its child view. An absent attribute leaves
 * whatever the component_button_circle layout already defines.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.cydafen.myseat.R

class SeatButtonCircle : BaseComponent {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun initializeComponent(attrs: AttributeSet?, defStyleAttr: Int) {
        super.initializeComponent(attrs, defStyleAttr)

        // A TypedArray must be recycled once it has been read, so both lookups happen before
        // recycle and none happen after it.
        context.obtainStyledAttributes(attrs, R.styleable.SeatButtonCircle, 0, 0).apply {
            if (getDrawable(R.styleable.SeatButtonCircle_SeatButtonCircleIcon) != null) {
                val drawableIcon = getDrawable(R.styleable.SeatButtonCircle_SeatButtonCircleIcon)!!
                setIconResource(drawableIcon)
            }
            if (getDrawable(R.styleable.SeatButtonCircle_SeatButtonCircleBackgroundColor) != null) {
                val drawableCircle =
                    getDrawable(R.styleable.SeatButtonCircle_SeatButtonCircleBackgroundColor)!!
                setCircleBackground(drawableCircle)
            }
            recycle()
        }
    }

    /**
     * findViewById returns null if the layout lacks this id, and the call made on that result
     * would then throw.
     */
    private fun setIconResource(drawable: Drawable) {
        findViewById<ImageView>(R.id.componentButtonCircleIcon).setImageDrawable(drawable)
    }

    private fun setCircleBackground(drawable: Drawable) {
        findViewById<LinearLayout>(R.id.componentButtonCircleBackground).background = drawable
    }

    override fun getLayoutId(): Int {
        return R.layout.component_button_circle
    }
}
