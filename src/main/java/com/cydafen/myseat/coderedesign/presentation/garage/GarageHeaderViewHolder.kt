/*
 * View holder for garage header rows. createViewHolder inflates item_garage_header without
 * attaching it to the parent, the constructor looks up the title TextView once, and decorate
 * copies the header entity's title into it on each bind.
 */
package com.cydafen.myseat.coderedesign.presentation.garage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.GarageHeaderEntityView
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder

class GarageHeaderViewHolder (var view: View) :
    GeneralViewHolder<GarageHeaderEntityView>(view) {

    private val itemGarageVehicleModelTV = view.findViewById<View>(R.id.itemGarageHeaderTitle) as TextView

    override fun decorate(item: GarageHeaderEntityView, position: Int) {
        itemGarageVehicleModelTV.text = item.title
    }

    companion object {
        fun createViewHolder(parent: ViewGroup?): GeneralViewHolder<GarageHeaderEntityView> {
            val inflater = LayoutInflater.from(parent?.context)
            // attachToRoot is false because the RecyclerView adds the row itself, while the parent
            // still supplies the layout params.
            val view = inflater.inflate(
                R.layout.item_garage_header,
                parent,
                false
            )
            return GarageHeaderViewHolder(view)
        }
    }
}
