/*
 * A RecyclerView that lays out its items as a two-column grid with NoScrollGridLayoutManager,
 * whichever constructor creates it.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.cydafen.myseat.coderedesign.presentation.component.layoutmanager.NoScrollGridLayoutManager

class MetricsComponent : RecyclerView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // All constructors lead here, so each instance gets the two-column layout manager.
        layoutManager =
            NoScrollGridLayoutManager(context, 2)
    }
}
