/*
 * Shows a square option made of an icon and a text. Both are filled from XML attributes when the
 * component is set up and can be changed later through setText and setIcon, while
 * SeatSquareRadioGroup handles its selection.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.cydafen.myseat.R

class SeatSquareRadioButton : BaseComponent {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutId() = R.layout.component_square_radio_button

    override fun initializeComponent(attrs: AttributeSet?, defStyleAttr: Int) {
        super.initializeComponent(attrs, defStyleAttr)
        // A missing attribute yields null, which clears that view.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SeatSquareRadioButton, 0, 0)
        // Text and icon are applied in the order they are read, and both reads happen before the
        // recycle below.
        setText(array.getString(R.styleable.SeatSquareRadioButton_squareRadioText))
        setIcon(array.getDrawable(R.styleable.SeatSquareRadioButton_squareRadioIcon))
        array.recycle()
    }


    fun setText(text: String?) {
        findViewById<TextView>(R.id.squareRadioGroupText).text = text
    }

    fun setIcon(drawable: Drawable?) {
        findViewById<ImageView>(R.id.squareRadioGroupIcon).setImageDrawable(drawable)
    }

}
