package com.cydafen.myseat.coderedesign.presentation.garage

import android.content.Context
import android.view.ViewGroup

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem
import com.cydafen.myseat.coderedesign.presentation.general.GeneralAdapter
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder
import com.cydafen.myseat.coderedesign.presentation.mapper.ConnectionStateMapper
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils

/**
 * Adapter for list of user existing car selected with recyclerview
 * @param context context
 * @param vinCarConnected VIN of the connected car
 */
class UserVehiclesViewAdapter (
        var context: Context?,
        var vinCarConnected: String?,
        var textFormatterUtils: TextFormatterUtils,
        private val connectionStateMapper: ConnectionStateMapper
) : GeneralAdapter<BaseItem>() {

    /**
     * viewType 1 builds a vehicle row, and every other value builds a header row. The casts are
     * unchecked, so the items bound to each holder must match its type.
     */
    override fun getViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder<BaseItem> {
        val holder : GeneralViewHolder<BaseItem>?
        when (viewType) {
            1 -> {
                // The holder keeps this adapter so it can read vinCarConnected each time a row is
                // bound.
                holder = UserVehiclesViewHolder.createViewHolder(parent, this, textFormatterUtils, connectionStateMapper) as GeneralViewHolder<BaseItem>
            }
            else -> {
                holder = GarageHeaderViewHolder.createViewHolder(parent) as GeneralViewHolder<BaseItem>
            }
        }
        return holder
    }

    /**
     * Changes the connected car VIN and refreshes the list.
     * @param vinCarConnected VIN of the connected car
     */
    fun changeVinCarConnected(vinCarConnected: String?) {
        // The VIN must be set before the refresh so the rebound rows read the new value. Every
        // vehicle row's connection state depends on it, so all rows are refreshed.
        this.vinCarConnected = vinCarConnected
        notifyDataSetChanged()
    }
}
