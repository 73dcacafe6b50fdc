/*
 * Adds the spacing as a top offset to every row but the first, so gaps appear only between rows.
 */
package com.cydafen.myseat.coderedesign.presentation.component.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves spacing pixels between the rows of a vertical list.
 */
class SpacingDecorator(private val spacing: Float) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 and NO_POSITION (-1) get no offset. The float is truncated, so 12.7 gives 12
        // pixels.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = spacing.toInt()
        }
    }
}
