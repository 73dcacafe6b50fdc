/*
 * Base class for inflated custom views. During construction it inflates the subclass's layout into
 * itself and then calls the subclass setup hook. Because both run inside the superclass init,
 * subclass fields are not yet initialized when getLayoutId and initializeComponent execute.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

abstract class BaseComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    init {
        // A layout id of 0 skips inflation, leaving the frame empty for subclasses that build
        // their children themselves.
        if (getLayoutId() != 0)
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                getLayoutId(),
                this,
                true
            )
        // Runs after inflation, so overrides can already find the inflated children by id.
        initializeComponent(attrs, defStyleAttr)
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected open fun initializeComponent(attrs: AttributeSet?, defStyle: Int) {}
}
