/*
 * Base class for map fragments that show a custom info window over parking markers.
 * initializeInfoWindow needs the fragment view to exist, because it looks up the MapWrapperLayout
 * there. It inflates one detail view and keeps its TextView in title. It then registers an adapter
 * that hands that same view to the wrapper for each marker that has a snippet.
 */
package com.cydafen.myseat.coderedesign.presentation.parking

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.map.infowindow.MapWrapperLayout
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment

abstract class InfoWindowParkingFragment : GeneralFragment() {

    var infoWindow: ViewGroup? = null
    var title: TextView? = null

    fun initializeInfoWindow(map: GoogleMap) {
        val mapWrapperLayout: MapWrapperLayout =
            requireView().findViewById(R.id.mapWrapperLayout) as MapWrapperLayout
        // The 60 dp offset is converted to pixels for the current screen density before the
        // wrapper gets it.
        mapWrapperLayout.init(map, getPixelsFromDp(activity!!, 60f))
        infoWindow = layoutInflater.inflate(
            R.layout.mark_parking_detail,
            null
        ) as ViewGroup
        title = infoWindow?.let { window ->
            window.findViewById<TextView>(R.id.markParkingDetailTV)
        }

        map.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {

            // A marker with no snippet gets null, so the map falls back to getInfoContents and
            // then its default window. Every other marker reuses the single inflated view, which
            // shows whatever was last set on it.
            override fun getInfoWindow(marker: Marker): View? {

                // Setting up the infoWindow with current's marker info
                if (marker.snippet == null) return null
                (requireView().findViewById<View>(R.id.mapWrapperLayout) as MapWrapperLayout).setMarkerWithInfoWindow(
                    marker,
                    infoWindow
                )
                return infoWindow
            }

            // Null here means snippet-less markers get the map's default window.
            override fun getInfoContents(marker: Marker): View? {
                return null
            }
        })
    }

    private fun getPixelsFromDp(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // The +0.5 rounds to the nearest pixel instead of truncating: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5 instead of 4.
        return (dp * scale + 0.5f).toInt()
    }


}
