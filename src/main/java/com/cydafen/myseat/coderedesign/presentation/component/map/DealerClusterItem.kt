/*
 * Wraps a DealerEntity as a map cluster item: the position comes from mPosition, the title from
 * the dealer's name, and the snippet is the whole dealer serialized through GsonUtils, which
 * DealerInfoViewAdapter parses back from the marker.
 */
package com.cydafen.myseat.coderedesign.presentation.component.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.cydafen.myseat.coderedesign.presentation.utils.GsonUtils
import com.cydafen.myseat.database.entities.DealerEntity

data class DealerClusterItem(
    val mPosition: LatLng,
    val dealerEntity: DealerEntity
) : ClusterItem {
    override fun getPosition(): LatLng {
        return mPosition
    }

    override fun getTitle(): String? {
        return dealerEntity.name
    }

    override fun getSnippet(): String? {
        return GsonUtils().classToString(dealerEntity)
    }
}
