package com.cydafen.myseat.coderedesign.presentation.component.adapter.base

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter that lays its items out as the rows of a LinearLayout (no recycling), spacing pixels
 * apart.
 */
abstract class BaseLinearAdapter<VH : RecyclerView.ViewHolder, T>(val items: List<T>, val spacing: Int) {

    abstract fun onCreateViewHolder(parent: android.view.ViewGroup): VH

    abstract fun onBindViewHolder(holder: VH, position: Int)

    /**
     * Replaces the layout's rows with one bound row per item.
     */
    fun onAttachAdapter(layout: LinearLayout) {
        layout.removeAllViews()
        items.forEachIndexed { position, _ ->
            val holder = onCreateViewHolder(layout)
            onBindViewHolder(holder, position)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            if (position > 0) params.topMargin = spacing
            layout.addView(holder.itemView, params)
        }
    }
}
