/*
 * Adds click wiring for view holders and checks for the horizontal scroll edges. listen sets the
 * item view's click listener and returns the holder for chaining.
 */
package com.cydafen.myseat.coderedesign.presentation.extensions

import androidx.recyclerview.widget.RecyclerView

fun <T : RecyclerView.ViewHolder> T.listen(event: (position: Int, type: Int) -> Unit): T {
    itemView.setOnClickListener {
        // The position is read when the click happens, not at bind time, and can be NO_POSITION
        // (-1) while the layout is changing.
        event.invoke(adapterPosition, itemViewType)
    }
    return this
}

fun <T : RecyclerView.ViewHolder> T.listen(event: (position: Int) -> Unit): T {
    itemView.setOnClickListener {
        event.invoke(adapterPosition)
    }
    return this
}

fun RecyclerView.isStartScroll(): Boolean {
    return this.computeHorizontalScrollOffset() == 0
}

/**
 * Example: offset 300 plus extent 700 is at least range 1000, so this returns true.
 */
fun RecyclerView.isEndScroll(): Boolean {
    return this.computeHorizontalScrollOffset() + this.computeHorizontalScrollExtent() >= this.computeHorizontalScrollRange()
}
