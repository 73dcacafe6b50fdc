/*
 * A custom view that shows a description text with an optional icon, both settable from XML
 * attributes. initializeComponent reads the styled attributes after the base setup, and setText,
 * the text property and setIcon later update the same child views.
 */
package com.cydafen.myseat.coderedesign.presentation

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.BaseComponent

class SeatButtonDescription : BaseComponent {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutId() = R.layout.component_button_description

    override fun initializeComponent(attrs: AttributeSet?, defStyleAttr: Int) {
        super.initializeComponent(attrs, defStyleAttr)

        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SeatButtonDescription, 0, 0)
        // A missing descriptionText attribute sets the text to an empty string.
        setText(styledAttrs.getString(R.styleable.SeatButtonDescription_descriptionText) ?: "")
        // Without a drawable attribute, the image view keeps its layout default.
        if (styledAttrs.getDrawable(R.styleable.SeatButtonDescription_descriptionIcon) != null) {
            setIcon(styledAttrs.getDrawable(R.styleable.SeatButtonDescription_descriptionIcon)!!)
        }

        styledAttrs.recycle()
    }

    fun setText(text: String) {
        val textView: TextView = findViewById(R.id.componentButtonDescriptionText)
        textView.text = text
    }

    /**
     * JvmName exposes these accessors to Java as text() and text(CharSequence). The setter
     * converts the value to a String and delegates to setText.
     */
    var text: CharSequence
        @JvmName("text") get() = findViewById<TextView>(R.id.componentButtonDescriptionText).text
        @JvmName("text") set(value) = setText(value.toString())

    fun setIcon(drawable: Drawable) {
        val imageView: ImageView = findViewById(R.id.componentButtonDescriptionImage)
        imageView.setImageDrawable(drawable)
    }
}
