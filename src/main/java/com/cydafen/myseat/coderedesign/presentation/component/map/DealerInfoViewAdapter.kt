/*
 * Builds the contents of a dealer marker's info window by parsing the marker snippet back into a
 * DealerEntity and putting its name, type and full address into the item_info_dealer layout.
 */
package com.cydafen.myseat.coderedesign.presentation.component.map

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson
import com.cydafen.myseat.R
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.oldcode.utils.Log

class DealerInfoViewAdapter(private val mInflater: LayoutInflater) : GoogleMap.InfoWindowAdapter {
    override fun getInfoWindow(marker: Marker): View? {
        // Returning null makes the map keep its default window frame and call getInfoContents for
        // the inner view.
        return null
    }

    override fun getInfoContents(marker: Marker): View? {
        // A new view is inflated and the snippet parsed again each time a window opens.
        val v = mInflater.inflate(R.layout.item_info_dealer, null)

        // The marker snippet holds the dealer serialized as JSON
        val gson = Gson()
        val dealer = gson.fromJson(marker.snippet, DealerEntity::class.java)

        v.findViewById<TextView>(R.id.itemInfoDealerTitle).text = dealer.name
        v.findViewById<TextView>(R.id.itemInfoDealerType).text = dealer.type
        v.findViewById<TextView>(R.id.itemInfoDealerDescription).text = dealer.fullAddress
        v.findViewById<Button>(R.id.itemInfoDealerButton).text = "Select"

        v.findViewById<Button>(R.id.itemInfoDealerButton).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                Log.i("TAG", "Click en botón")
            }
        })
        return v
    }
}
