/*
 * A view with a title text and a description text. Both are set from XML attributes at
 * initialization and can be changed afterwards through the setters; getDesText reads the current
 * description back from its TextView.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.cydafen.myseat.R

class InlineDescriptionComponent : BaseComponent {

    constructor(context: Context) : super(context) { }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { }

    override fun initializeComponent(attrs: AttributeSet?, defStyleAttr: Int) {
        super.initializeComponent(attrs, defStyleAttr)

        // The attributes go through the same setters that callers use, so XML and code fill the
        // same views; a missing attribute gives null, which leaves that text empty.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.InlineDescription, 0, 0)

        setTitleText(typedArray.getString(R.styleable.InlineDescription_sectionTitle))
        setDescText(typedArray.getString(R.styleable.InlineDescription_sectionText))

        typedArray.recycle()

    }

    fun setTitleText(text: String?) {
        findViewById<TextView>(R.id.componentInlineDescSectionTitle).text = text
    }

    fun setDescText(text: String?) {
        findViewById<TextView>(R.id.componentInlineDescSectionText).text = text
    }

    /**
     * Returns the TextView's current CharSequence, which is empty rather than null after
     * setDescText(null).
     */
    fun getDesText() : CharSequence {
        return findViewById<TextView>(R.id.componentInlineDescSectionText).text
    }

    override fun getLayoutId(): Int {
        return R.layout.component_inline_description
    }
}
