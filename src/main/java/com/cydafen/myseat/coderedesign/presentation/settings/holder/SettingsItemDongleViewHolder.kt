/*
 * Binds a vehicle row. It shows the row title, the car's connection state with its name, and an
 * update marker. The connection state is computed from the row's vehiclePaired against the hosting
 * activity's vinCarConnected, then turned into a ConnectionState by the mapper passed in at
 * creation.
 */
package com.cydafen.myseat.coderedesign.presentation.settings.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.coderedesign.presentation.component.ConnectionComponent
import com.cydafen.myseat.coderedesign.presentation.component.ConnectionState
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder
import com.cydafen.myseat.coderedesign.presentation.mapper.ConnectionStateMapper
import com.cydafen.myseat.coderedesign.presentation.settings.SettingsActivity

class SettingsItemDongleViewHolder(var view:View, private val connectionStateMapper: ConnectionStateMapper): GeneralViewHolder<SettingItem>(view) {
    private var dongleNameTV: TextView = view.findViewById(R.id.dataPlugUpdateIdTv)
    private var itemDongleConnectC: ConnectionComponent = view.findViewById(R.id.dataPlugUpdateConnection)
    private var updateAvailableIV: ImageView = view.findViewById(R.id.dataPlugUpdateAvailableIv)

    override fun decorate(item: SettingItem, position: Int) {
        dongleNameTV.text = item.title
        // The view's context must be a SettingsActivity and the item must carry a vehiclePaired,
        // or this line throws.
        val constantState: ConnectionState = connectionStateMapper.reverseMap(item.vehiclePaired!!.getUserVehicleEntityState((view.context as SettingsActivity).vinCarConnected))
        itemDongleConnectC.setCarConnectionWithName(constantState, item.vehiclePaired!!.carName)
        showUpdateAvailable(item.updateNeeded)
    }

    /**
     * Both null and false give INVISIBLE, so the icon keeps its space in the layout. Only true
     * shows the icon.
     */
    private fun showUpdateAvailable(updateNeeded: Boolean?) {
        if (updateNeeded == null)
            updateAvailableIV.visibility = View.INVISIBLE
        else {
            if (updateNeeded)
                updateAvailableIV.visibility = View.VISIBLE
            else
                updateAvailableIV.visibility = View.INVISIBLE
        }
    }

    companion object{
        /**
         * The mapper is passed through to each holder, because the holder cannot build one itself.
         */
        fun createViewHolder(parent: ViewGroup?, connectionStateMapper: ConnectionStateMapper): GeneralViewHolder<SettingItem> {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_settings_dataplug_update, parent, false)
            return SettingsItemDongleViewHolder(view,connectionStateMapper)
        }
    }
}
