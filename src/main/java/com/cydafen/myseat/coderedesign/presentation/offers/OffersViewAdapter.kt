/*
 * RecyclerView adapter for offers that builds OfferViewHolder rows. It wires each row's root click
 * to the optional OfferListener, passing along the Offer found at the clicked position. The list
 * data and the binding come from GeneralAdapterAllModels.
 */
package com.cydafen.myseat.coderedesign.presentation.offers

import android.view.ViewGroup
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.Offer
import com.cydafen.myseat.coderedesign.presentation.general.GeneralAdapterAllModels
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels

class OffersViewAdapter(var listener: OfferListener?) :
    GeneralAdapterAllModels<Offer>() {

    interface OfferListener {
        fun onClickOffer(offer: Offer)
    }

    override fun getViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GeneralViewHolderAllModels<Offer> {
        val createViewHolder = OfferViewHolder.createViewHolder(parent)
        // OfferViewHolder.createViewHolder constructs an OfferViewHolder, so this cast holds.
        val holder: OfferViewHolder = createViewHolder as OfferViewHolder
        holder.rootView.setOnClickListener {
            // The position is read when the click happens, not when the holder is created, so
            // recycled holders report their current item.
            val position = holder.adapterPosition
            // The range check drops clicks with no valid position, such as -1 during a layout
            // change, or a position outside the current list.
            if (position in listData.indices) {
                listener?.onClickOffer(listData[position])
            }
        }
        return holder
    }

}
