/*
 * Adapts a list of BaseItem rows into CarManualViewHolder views and forwards taps to a
 * StaticManualItemListener.
 */
package com.cydafen.myseat.coderedesign.presentation.carmanual

import android.content.Context
import android.view.ViewGroup
import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem
import com.cydafen.myseat.coderedesign.presentation.general.GeneralAdapter
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder

class StaticManualViewAdapter(val context: Context, var listener: StaticManualItemListener)
    : GeneralAdapter<BaseItem>() {

    override fun getViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder<BaseItem> {

        val holder = CarManualViewHolder.createViewHolder(parent, this) as GeneralViewHolder<BaseItem>

        holder.rootView.setOnClickListener {
            // The position is read at tap time, and getOrNull returns null for NO_POSITION (-1) or
            // a stale index, so such a tap is dropped. Every item must be a
            // CarManualStaticEntityView for the cast to pass.
            this.listData.getOrNull(holder.adapterPosition)?.let { listener.onItemClickListener(it as CarManualStaticEntityView) }
        }

        return holder
    }

    interface StaticManualItemListener {
        fun onItemClickListener(carManualStaticEntityView: CarManualStaticEntityView)
    }
}
