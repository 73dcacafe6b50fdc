/*
 * Holds a mutable id, name, address and coordinates as a BaseItem, with a combined label.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.map

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

class SearchedDealerPlaceItem(var id: String,
                              var name: String,
                              var address: String,
                              var latitud: Double,
                              var longitud: Double
): BaseItem() {

    /**
     * Recomputed on each read, so it follows later edits: for example, "A" and "B" give "A, B".
     */
    val placeNameAndAddress: String
        get() = "$name, $address"

    companion object {
        val TYPE_DEALER: Int = 1
        val TYPE_PLACE: Int = 2
    }
}
