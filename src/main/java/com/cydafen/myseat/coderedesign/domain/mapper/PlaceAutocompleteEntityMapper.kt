/*
 * Wraps each stored place autocomplete entry in a PlaceAutocompleteEntityView for the view layer.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.PlaceAutocompleteEntityView
import com.cydafen.myseat.database.entities.PlaceAutocomplete

class PlaceAutocompleteEntityMapper : GeneralMapper<List<PlaceAutocomplete>, List<PlaceAutocompleteEntityView>>() {

    /**
     * Builds a new list with one view per input entry in the same order. Empty input gives an
     * empty list, and duplicates are kept.
     */
    override fun map(place: List<PlaceAutocomplete>): List<PlaceAutocompleteEntityView> {
        val list: MutableList<PlaceAutocompleteEntityView> = ArrayList()
        for (placeElement in place) {
            list.add(PlaceAutocompleteEntityView(placeElement))
        }
        return list
    }

    override fun reverseMap(value: List<PlaceAutocompleteEntityView>): List<PlaceAutocomplete> {
        TODO("not implemented")
    }
}
