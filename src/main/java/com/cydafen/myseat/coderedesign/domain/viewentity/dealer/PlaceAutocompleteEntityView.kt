/*
 * Wraps a PlaceAutocomplete result so it can be handled as a DealerPlaceItem.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.dealer

import com.cydafen.myseat.database.entities.PlaceAutocomplete

class PlaceAutocompleteEntityView(var placeAutocomplete: PlaceAutocomplete): DealerPlaceItem()
