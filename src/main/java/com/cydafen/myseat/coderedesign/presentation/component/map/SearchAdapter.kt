/*
 * Lists DealerEntityView items through DealerEntityViewHolder and reports row taps to a
 * SearchListener. Each holder gets this adapter and reads location when it binds, so a new
 * location shows only after rows are bound again.
 */
package com.cydafen.myseat.coderedesign.presentation.component.map

import android.content.Context
import android.location.Location
import android.view.ViewGroup

import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerEntityView
import com.cydafen.myseat.coderedesign.presentation.general.GeneralAdapter
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder

class SearchAdapter(
    var context : Context?,
    var listener: SearchListener,
    var location: Location?,
    var isFromHome: Boolean = false
): GeneralAdapter<DealerEntityView>() {
    override fun getViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder<DealerEntityView> {
        val holder = DealerEntityViewHolder.createViewHolder(parent, isFromHome, this)
        holder.rootView.setOnClickListener {
            // Read at click time because the row's position can change after binding; a missing
            // position of -1 gives null from getOrNull and the tap is ignored.
            val position = holder.adapterPosition
            listData.getOrNull(position)?.let { listener.onItemClickListener(it) }
        }

        return holder
    }

    interface SearchListener {
        fun onItemClickListener(dealerEntityView: DealerEntityView)
    }
}
