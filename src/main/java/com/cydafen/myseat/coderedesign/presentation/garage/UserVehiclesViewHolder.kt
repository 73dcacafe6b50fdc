/*
 * Binds a UserVehiclesEntityView to an item_garage_car row. createViewHolder inflates the layout,
 * the constructor looks up every child view once, and decorate fills them again on each bind. The
 * connection indicator reads the owning adapter's vinCarConnected at bind time, so changing that
 * VIN and refreshing the adapter updates every row. Car images load through Glide, and button
 * labels come from ResourceManager string keys.
 */
package com.cydafen.myseat.coderedesign.presentation.garage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.presentation.SeatButtonDescription
import com.cydafen.myseat.coderedesign.presentation.component.ConnectionComponent
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder
import com.cydafen.myseat.coderedesign.presentation.mapper.ConnectionStateMapper
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils

import net.norlanex.localresmanager.ResourceManager

/**
 * Bind UserVehiclesEntity to the single view of the item_garage_car layout
 */
class UserVehiclesViewHolder(
        var view: View,
        var adapter: UserVehiclesViewAdapter,
        var textFormatterUtils: TextFormatterUtils,
        private val connectionStateMapper: ConnectionStateMapper
) : GeneralViewHolder<UserVehiclesEntityView>(view) {

    /**
     * A single ResourceManager per holder serves the button labels and the default vehicle name.
     */
    private val res = ResourceManager.getInstance(view.context)

    private val itemGarageVehicleIV = view.findViewById<View>(R.id.itemGarageVehicleIV) as ImageView
    private val itemGarageVehicleModelTV = view.findViewById<View>(R.id.itemGarageVehicleModelTV) as TextView
    private val itemGarageVehicleOwnerTV = view.findViewById<View>(R.id.itemGarageVehicleOwnerTV) as TextView
    private val itemGarageVehicleSelectedView = view.findViewById<View>(R.id.itemGarageVehicleSelectedView) as View
    private val itemGarageVehicleEditBD = view.findViewById<View>(R.id.itemGarageVehicleEditBD) as SeatButtonDescription
    private val itemGarageVehicleDeleteBD = view.findViewById<View>(R.id.itemGarageVehicleDeleteBD) as SeatButtonDescription
    private val itemGarageVehiclePairBD = view.findViewById<View>(R.id.itemGarageVehiclePairBD) as SeatButtonDescription
    private val itemGarageVehicleConnectC = view.findViewById<View>(R.id.itemGarageVehicleConnectC) as ConnectionComponent
    private val itemGarageVehicleVinTV = view.findViewById<View>(R.id.itemGarageVehicleVinTV) as TextView


    //Fill data into the view
    override fun decorate(item: UserVehiclesEntityView, position: Int) {
        // A missing or empty render URL, or the literal text "null", falls back to the bundled
        // car_empty drawable instead of a network load.
        if (item.userVehiclesEntity.renderUrl.isNullOrEmpty() || item.userVehiclesEntity.renderUrl.equals("null")) {
            Glide
                    .with(view.context)
                    .load(R.drawable.car_empty)
                    .into(itemGarageVehicleIV)
        }
        else{
            Glide
                    .with(view.context)
                    .load(item.userVehiclesEntity.renderUrl)
                .into(itemGarageVehicleIV)
        }
        // A user-set carName takes priority. Otherwise a default name is built from the model
        // through textFormatterUtils.
        if (!item.userVehiclesEntity.carName.isNullOrEmpty()) {
            itemGarageVehicleOwnerTV.text = item.userVehiclesEntity.carName
        } else {
            val defaultName = textFormatterUtils.getDefaultVehicleName(res, item.userVehiclesEntity.model)
            itemGarageVehicleOwnerTV.text = defaultName
        }
        // The model label always gets the "SEAT " prefix, so model "Leon" shows as "SEAT Leon".
        itemGarageVehicleModelTV.text = "SEAT ${item.userVehiclesEntity.model}"

        // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows
        // keep the same layout.
        if (item.isSelected) {
            itemGarageVehicleSelectedView.visibility = View.VISIBLE
        }
        else
        {
            itemGarageVehicleSelectedView.visibility = View.INVISIBLE
        }

        // The entity works out its state against the adapter's current connected VIN, and
        // connectionStateMapper converts that state into the form ConnectionComponent takes.
        val resultState = connectionStateMapper.reverseMap(item.userVehiclesEntity.getUserVehicleEntityState(adapter.vinCarConnected))
        itemGarageVehicleConnectC.setCarConnection(resultState, ResourceManager.getInstance(view.context))

        // The pair button shows the action available: unpaired cars get the bluetooth-on icon and
        // the pair label, and paired cars get the off icon and the unpair label. Both branches set
        // both values, so recycled rows never keep stale ones.
        if (!item.userVehiclesEntity.isPaired) {
            val drawable = view.context.resources.getDrawable(R.drawable.ic_bluetooth_on)
            itemGarageVehiclePairBD.setIcon(drawable)
            itemGarageVehiclePairBD.text = res.getString("myseat_newci_garage_options_button_pair")
        }
        else if (item.userVehiclesEntity.isPaired)
        {
            val drawable = view.context.resources.getDrawable(R.drawable.ic_bluetoothoff)
            itemGarageVehiclePairBD.setIcon(drawable)
            itemGarageVehiclePairBD.text = res.getString("myseat_newci_garage_options_button_unpair")
        }

        itemGarageVehicleVinTV.text = item.userVehiclesEntity.vin
        // Edit and delete labels are reset on every bind, even though they do not depend on the
        // item.
        itemGarageVehicleEditBD.text = res.getString("myseat_newci_garage_options_button_edit")
        itemGarageVehicleDeleteBD.text = res.getString("myseat_newci_garage_options_button_delete")
    }

    companion object {
        fun createViewHolder(parent: ViewGroup?, adapter: UserVehiclesViewAdapter, textFormatterUtils: TextFormatterUtils, connectionStateMapper: ConnectionStateMapper): GeneralViewHolder<UserVehiclesEntityView> {
            val inflater = LayoutInflater.from(parent?.context)
            // attachToRoot is false so the RecyclerView controls when the row is added, while the
            // parent still provides its layout params.
            val view = inflater.inflate(
                    R.layout.item_garage_car,
                    parent,
                    false
            )
            return UserVehiclesViewHolder(view, adapter, textFormatterUtils, connectionStateMapper)
        }
    }

}
