/*
 * A view holding a title text and a description text that reads no XML attributes. Both texts are
 * filled together only through setup, which uses the tvTitle and tvDescription views of its
 * layout.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.cydafen.myseat.R

class LineDescriptionComponent : BaseComponent {

    constructor(context: Context) : super(context) { }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { }

    override fun getLayoutId(): Int {
        return R.layout.component_line_description
    }

    fun setup(title: String, description: String) {
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvDescription).text = description
    }
}
