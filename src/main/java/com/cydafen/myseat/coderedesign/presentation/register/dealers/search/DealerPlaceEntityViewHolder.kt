/*
 * Binds one row of the dealer and place search list, which mixes dealers and place autocomplete
 * suggestions behind the DealerPlaceItem type. decorate switches on the concrete item type and
 * toggles between two sibling layouts: the normal row (llDealerPlaces) and a no-results panel
 * (rlNoDealersFound). The companion createViewHolder inflates the row layout that supplies every
 * view looked up in the fields.
 */
package com.cydafen.myseat.coderedesign.presentation.register.dealers.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cydafen.myseat.MySeatApplication
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerPlaceItem
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.PlaceAutocompleteEntityView
import com.cydafen.myseat.coderedesign.presentation.extensions.applyHtmlFormat
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder
import com.cydafen.myseat.oldcode.ui.components.SeatTextView
import net.norlanex.localresmanager.ResourceManager

class DealerPlaceEntityViewHolder(var view: View) : GeneralViewHolder<DealerPlaceItem>(view){


    /**
     * All six views are resolved once at construction and reused each time the holder is recycled.
     */
    var title: TextView = view.findViewById<TextView>(R.id.itemDealerPlaceEntityName)
    var location: TextView = view.findViewById<TextView>(R.id.itemDealerPlaceEntityLocation)
    var icon: ImageView = view.findViewById<ImageView>(R.id.itemDealerPlaceEntityIcon)
    var rlNoDealersFound: RelativeLayout = view.findViewById<RelativeLayout>(R.id.rlNoDealersFound)
    var llDealerPlaces: LinearLayout = view.findViewById<LinearLayout>(R.id.llDealerPlaces)
    var noDealerFoundTv: SeatTextView = view.findViewById<SeatTextView>(R.id.noDealerFoundTv)

    override fun decorate(item: DealerPlaceItem, position: Int) {
        // A dealer whose name equals the localized no-results text, ignoring case, acts as a
        // marker row: the row shows the message panel instead of dealer details.
        if(item is DealerEntityView) {
            if (item.dealerEntity.name.equals(ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_newci_searchdealer_text_noresults"), ignoreCase = true)) {
                rlNoDealersFound.visibility = View.VISIBLE
                llDealerPlaces.visibility = View.GONE
                // The same resource string is passed through applyHtmlFormat for display, while
                // the comparison above uses the raw text.
                noDealerFoundTv.text =   ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_newci_searchdealer_text_noresults").applyHtmlFormat()
            } else {
                // Each branch sets both visibilities explicitly, so a recycled holder that last
                // showed the panel is reset.
                rlNoDealersFound.visibility = View.GONE
                llDealerPlaces.visibility = View.VISIBLE
                title.setText(item.dealerEntity.name)
                location.setText(item.dealerEntity.address)
                icon.setImageResource(R.drawable.ic_dealer_redesign);
            }
        }else if (item is PlaceAutocompleteEntityView){
            rlNoDealersFound.visibility = View.GONE
            llDealerPlaces.visibility = View.VISIBLE
            title.setText(item.placeAutocomplete.title)
            location.setText(item.placeAutocomplete.description)
            icon.setImageResource(R.drawable.ic_redesign_location_poi)
        }

    }

    companion object {

        fun createViewHolder(parent: ViewGroup?): GeneralViewHolder<DealerPlaceItem> {
            // Inflates with the parent for layout params but with attachToRoot false, leaving
            // attachment to the caller.
            val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.item_dealer_place_entity, parent,false)
            return DealerPlaceEntityViewHolder(view)
        }

    }

}
