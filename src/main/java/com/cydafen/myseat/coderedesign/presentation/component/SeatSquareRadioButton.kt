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
        // Index 0 is the icon and 1 is the text, matching R.styleable.SeatSquareRadioButton. A
        // missing attribute yields null, which clears that view.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SeatSquareRadioButton, 0, 0)
        setText(array.getString(1))
        setIcon(array.getDrawable(0))
        array.recycle()
    }


    fun setText(text: String?) {
        findViewById<TextView>(R.id.squareRadioGroupText).text = text
    }

    fun setIcon(drawable: Drawable?) {
        findViewById<ImageView>(R.id.squareRadioGroupIcon).setImageDrawable(drawable)
    }

}
