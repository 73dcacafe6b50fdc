/*
 * Binds a DealerEntityView to a dealer list row: name, address, an optional distance and an icon.
 * The distance is measured from the owning SearchAdapter's location, read each time a row is
 * bound, so it only appears when an adapter with a non-null location was passed in. isFromHome
 * turns on the favourite icon and the more button.
 */
package com.cydafen.myseat.coderedesign.presentation.component.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerEntityView
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder

import java.text.DecimalFormat

class DealerEntityViewHolder(
    var view: View,
    var isFromHome: Boolean = false,
    var searchAdapter: SearchAdapter? = null
): GeneralViewHolder<DealerEntityView>(view) {
    var titleTV: TextView = view.findViewById(R.id.itemDealerEntityName)
    var locationTV: TextView = view.findViewById(R.id.itemDealerEntityLocation)
    var distanceTV: TextView = view.findViewById(R.id.itemDealerEntityDistance)
    var dealerIcon: ImageView = view.findViewById(R.id.itemDealerEntityIcon)
    var moreBnt: ImageView = view.findViewById(R.id.itemDealerEntityMoreIV)

    override fun decorate(item: DealerEntityView, position: Int) {
        titleTV.text = item.dealerEntity.name
        locationTV.text = item.dealerEntity.address

        if (searchAdapter?.location != null) {
            distanceTV.visibility = View.VISIBLE
            // distanceTo returns metres, and dividing by 1000 gives kilometres; for example 12345
            // m becomes 12.345 and is shown as "12.3 km".
            distanceTV.text = (searchAdapter?.location?.distanceTo(item.dealerEntity.location)!!/1000).formatDistance()
        } else {
            // INVISIBLE rather than GONE keeps the row the same size with or without a distance.
            distanceTV.visibility = View.INVISIBLE
        }

        // Resetting to the plain icon first is needed because a recycled row may still show the
        // favourite icon.
        dealerIcon.setImageResource(R.drawable.ic_dealer_list)

        if (item.dealerEntity.isFavorite && isFromHome) {
            dealerIcon.setImageResource(R.drawable.ic_dealer_list_fav)
        }

        if (isFromHome) {
            moreBnt.visibility = View.VISIBLE
        }
    }

    private fun Float.formatDistance(): String{
        // The pattern needs no digit before the point, so 0.5 is written as ".5".
        val df = DecimalFormat("#.0")
        val result = df.format(this)
        return "$result km"
    }

    companion object {
        fun createViewHolder(parent: ViewGroup?, isFromHome: Boolean = false, searchAdapter: SearchAdapter? = null): GeneralViewHolder<DealerEntityView>{
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_dealer_entity, parent,false)

            return DealerEntityViewHolder(
                view = view,
                isFromHome = isFromHome,
                searchAdapter = searchAdapter
            )
        }
    }
}
