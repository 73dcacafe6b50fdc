/*
 * Converts a list of domain consents into list items by handing each element to
 * TrackingConsentsMapper, which keeps the domain approval instead of reading stored preferences.
 */
package com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.domain.model.TrackingConsent
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsListItem

class TrackingConsentsListMapper(private val trackingConsentsMapper: TrackingConsentsMapper) : GeneralMapperOneWay<List<TrackingConsent>, List<TrackingConsentsListItem>> {

    override fun mapTo(value: List<TrackingConsent>): List<TrackingConsentsListItem> {
        // Output matches input in order and size.
        return value.map { trackingConsentsMapper.mapTo(it) }
    }
}
