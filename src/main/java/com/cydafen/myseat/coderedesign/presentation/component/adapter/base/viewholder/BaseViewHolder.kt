package com.cydafen.myseat.coderedesign.presentation.component.adapter.base.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder that shows one item of type T.
 */
abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(data: T)
}
