/*
 * Builds a tappable row with a label, an icon and a check box, set up from XML attributes and
 * wired to one click listener. initializeComponent reads the SeatExpandButton styleable attributes
 * when attributes are given. initialize must be called separately to attach the listener, because
 * no click handler exists before then.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.cydafen.myseat.R

class SeatExpandButton : BaseComponent {

    interface ExpandButtonClickListener {
        fun onClickDone()
    }

    private var clickListener: ExpandButtonClickListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun initializeComponent(attrs: AttributeSet?, defStyleAttr: Int) {
        super.initializeComponent(attrs, defStyleAttr)
        // Without an AttributeSet, as when the view is built from code, no attribute is read.
        attrs?.let { attributeSet ->
            val vgAttributes = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.SeatExpandButton,
                0,
                0
            )

            // The check box is visible only when expandButtonChecked is true; a missing attribute
            // counts as false, so the box is hidden.
            findViewById<CheckBox>(R.id.componentSeatExpandButtonChBx).visibility = if (
                vgAttributes.getBoolean(
                    R.styleable.SeatExpandButton_expandButtonChecked,
                    false
                )
            ) VISIBLE else GONE
            findViewById<TextView>(R.id.componentSeatExpandButtonText).text = vgAttributes
                .getString(R.styleable.SeatExpandButton_expandButtonText)

            // The icon is replaced only when the attribute holds a drawable; otherwise the
            // layout's icon is kept.
            if (vgAttributes.getDrawable(R.styleable.SeatExpandButton_expandButtonIcon) != null) {
                setIconResource(vgAttributes.getDrawable(R.styleable.SeatExpandButton_expandButtonIcon)!!)
            }

            // The font is loaded only if the attribute is present, so without it the text view
            // keeps its own typeface.
            if (vgAttributes.hasValue(R.styleable.SeatExpandButton_expandButtonTextFont)) {
                setFont(
                    ResourcesCompat.getFont(
                        context,
                        vgAttributes.getResourceId(
                            R.styleable.SeatExpandButton_expandButtonTextFont,
                            -1
                        )
                    )
                )
            }

            // Recycling must come after every read, because the typed array cannot be used once it
            // has been recycled.
            vgAttributes.recycle()
        }
    }

    fun initialize(listener: ExpandButtonClickListener) {
        clickListener = listener
        // Only the text view reacts to clicks, so taps on the icon or check box never reach the
        // listener; a second call replaces the listener.
        findViewById<TextView>(R.id.componentSeatExpandButtonText).setOnClickListener {
            onClickImplementation()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.component_seat_expand_button
    }

    private fun onClickImplementation() {
        clickListener?.onClickDone()
    }

    fun setText(text: String) {
        findViewById<TextView>(R.id.componentSeatExpandButtonText).text = text
    }

    private fun setIconResource(drawable: Drawable) {
        findViewById<ImageView>(R.id.componentSeatExpandButtonIcon).setImageDrawable(drawable)
    }

    private fun setFont(font: Typeface?) {
        findViewById<TextView>(R.id.componentSeatExpandButtonText).typeface = font
    }
}
