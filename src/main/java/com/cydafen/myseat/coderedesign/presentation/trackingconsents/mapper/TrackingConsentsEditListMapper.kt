/*
 * Converts a list of domain consents into edit-screen list items by handing each element to
 * TrackingConsentsEditMapper, so every item's approval comes from stored preferences.
 */
package com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.domain.model.TrackingConsent
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsListItem

class TrackingConsentsEditListMapper(private val trackingConsentsMapper: TrackingConsentsEditMapper) : GeneralMapperOneWay<List<TrackingConsent>, List<TrackingConsentsListItem>> {

    override fun mapTo(value: List<TrackingConsent>): List<TrackingConsentsListItem> {
        // Keeps order and size one-to-one; an empty input gives an empty list.
        return value.map { trackingConsentsMapper.mapTo(it) }
    }
}
