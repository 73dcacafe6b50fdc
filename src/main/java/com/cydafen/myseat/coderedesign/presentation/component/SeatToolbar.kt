/*
 * Wraps the toolbar_default_redesign layout and, outside the layout editor, installs its Toolbar
 * as the hosting activity's support action bar with title, up and home shown. setOptions then
 * hides the built-in title, writes the text into its own toolbarDefaultTitle view, and turns the
 * back arrow on or off. It relies on that earlier installation, since each supportActionBar call
 * is skipped when no action bar exists.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity

class SeatToolbar : BaseComponent {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun initializeComponent(attrs: AttributeSet?, defStyleAttr: Int) {
        super.initializeComponent(attrs, defStyleAttr)

        // The context must be an AppCompatActivity here, or the cast throws ClassCastException.
        if (!isInEditMode) {
            (context as AppCompatActivity).setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
            (context as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(true)
            (context as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (context as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
        }
    }

    fun setOptions(activity: GeneralActivity, title: String?, hasBackButton: Boolean = true) {
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        // A null title clears the text instead of leaving the previous one in place.
        if (title == null) findViewById<TextView>(R.id.toolbarDefaultTitle).text = ""
        else findViewById<TextView>(R.id.toolbarDefaultTitle).text = title
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(hasBackButton)
        activity.supportActionBar?.setDisplayShowHomeEnabled(hasBackButton)
    }

    fun setImageInToolbar(drawable: Drawable?) {
        findViewById<ImageView>(R.id.toolbarIv).setImageDrawable(drawable)
    }

    override fun getLayoutId() = R.layout.toolbar_default_redesign
}
