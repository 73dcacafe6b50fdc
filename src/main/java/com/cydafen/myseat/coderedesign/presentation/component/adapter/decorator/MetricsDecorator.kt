package com.cydafen.myseat.coderedesign.presentation.component.adapter.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Offsets of a grid of itemCount items in columnNumber columns: spacing between cells, the start
 * and end margins outside the first and last column, the top margin above the first row and the
 * bottom margin below the last row.
 */
class MetricsDecorator(
    private val columnNumber: Int,
    private val spacing: Int,
    private val marginStart: Int,
    private val marginEnd: Int,
    private val itemCount: Int,
    private val marginBottom: Int,
    private val marginTop: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % columnNumber
        val row = position / columnNumber
        val lastRow = (itemCount - 1) / columnNumber

        outRect.left = if (column == 0) marginStart else spacing / 2
        outRect.right = if (column == columnNumber - 1) marginEnd else spacing / 2
        outRect.top = if (row == 0) marginTop else spacing / 2
        outRect.bottom = if (row == lastRow) marginBottom else spacing / 2
    }
}
