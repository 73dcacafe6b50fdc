/*
 * Binds a mixed list of dealer and place items for the dealer search and reports which one the
 * user tapped. Every view holder gets a click handler that reads the holder's current adapter
 * position. Only items that are dealer or place view entities are passed to SearchListener as a
 * DealerPlaceItem.
 */
package com.cydafen.myseat.coderedesign.presentation.register.dealers.search

import android.content.Context
import android.view.ViewGroup

import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerPlaceItem
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.PlaceAutocompleteEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem
import com.cydafen.myseat.coderedesign.presentation.component.map.DealerEntityViewHolder
import com.cydafen.myseat.coderedesign.presentation.general.GeneralAdapter
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder

class SearchPlaceDealerAdapter(
    var context: Context?,
    var listener: SearchListener
) : GeneralAdapter<BaseItem>() {

    override fun getViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder<BaseItem> {
        // The dealer-place holder is used for every view type; the per-type holders are not kept
        val holder = DealerPlaceEntityViewHolder.createViewHolder(parent) as GeneralViewHolder<BaseItem>
        when (viewType) {
            0 -> DealerEntityViewHolder.createViewHolder(parent)
            1 -> DealerPlaceEntityViewHolder(parent)
        }
        holder.rootView.setOnClickListener {
            val adapterPosition = holder.adapterPosition
            // adapterPosition is negative while the holder has no current position, for example
            // after its item was removed, so such taps are dropped.
            if (adapterPosition < 0) return@setOnClickListener
            // Any other BaseItem kind produces no callback, so only these two types reach the cast
            // to DealerPlaceItem below.
            if (listData[adapterPosition] is DealerEntityView ||
                listData[adapterPosition] is PlaceAutocompleteEntityView
            ) {
                listener.onItemClickListener(listData[adapterPosition] as DealerPlaceItem)
            }
        }
        return holder
    }

    interface SearchListener {
        fun onItemClickListener(dealerPlaceItem: DealerPlaceItem)
    }
}
