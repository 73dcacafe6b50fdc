/*
 * Sets horizontal item gaps: start-end width left of the first item and right of the last, normal
 * width right of every other item, and no vertical space.
 */
package com.cydafen.myseat.oldcode.ui.recyclerview.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class StartEndItemDecoration(
    private val startEndSpaceWidth: Int,
    private val normalSpaceWidth: Int
): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.top = NO_SPACE
        outRect.bottom = NO_SPACE
        outRect.left = if (parent.getChildAdapterPosition(view) == ZERO)  startEndSpaceWidth else NO_SPACE
        // For example, with three items and widths 16 and 8, the right gaps are 8, 8 and 16. A
        // null adapter gives every item the normal gap.
        outRect.right = if (parent.getChildAdapterPosition(view) == parent.adapter?.itemCount?.minus(ONE)) startEndSpaceWidth else normalSpaceWidth
    }

    companion object {
        private const val ZERO = 0
        private const val ONE = 1
        private const val NO_SPACE = 0
    }
}
