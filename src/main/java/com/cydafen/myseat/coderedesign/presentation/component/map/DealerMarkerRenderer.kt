/*
 * Changes how dealer clusters are drawn: each single dealer marker gets the ic_poi_single icon
 * before the default rendering runs, and every cluster bubble uses one fixed colour whatever its
 * size.
 */
package com.cydafen.myseat.coderedesign.presentation.component.map

import android.content.Context
import android.graphics.Color

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.cydafen.myseat.R

class DealerMarkerRenderer(mContext: Context, map: GoogleMap, clusterManager: ClusterManager<DealerClusterItem>)
    : DefaultClusterRenderer<DealerClusterItem>(mContext, map, clusterManager) {
    override fun onBeforeClusterItemRendered(item: DealerClusterItem, markerOptions: MarkerOptions) {
        // Set before calling super, so the icon is already on the options that the default
        // renderer receives.
        markerOptions!!.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_poi_single))
        super.onBeforeClusterItemRendered(item, markerOptions)
    }

    override fun getColor(clusterSize: Int): Int {
        return Color.parseColor("#c4ea5d1a")
    }

}
