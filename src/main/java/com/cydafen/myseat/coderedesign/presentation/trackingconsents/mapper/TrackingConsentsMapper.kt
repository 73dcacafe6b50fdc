/*
 * Translates one domain consent into a presentation list item by mapping its approval and type
 * enums value for value and copying the title and description. Unlike TrackingConsentsEditMapper,
 * it reads no stored state. The item therefore shows exactly the approval the domain holds,
 * including NONE.
 */
package com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.domain.model.TrackingConsent
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentApproval
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentType
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsListItem

class TrackingConsentsMapper : GeneralMapperOneWay<TrackingConsent, TrackingConsentsListItem> {

    override fun mapTo(value: TrackingConsent): TrackingConsentsListItem {
        // Each when lists every domain constant and has no else branch, so adding a constant to
        // either domain enum breaks compilation here until it is mapped.
        val cusApproval = when (value.trackingConsentApproval) {
            com.cydafen.myseat.coderedesign.domain.model.TrackingConsentApproval.MANDATORY -> TrackingConsentApproval.MANDATORY
            com.cydafen.myseat.coderedesign.domain.model.TrackingConsentApproval.ACCEPTED -> TrackingConsentApproval.ACCEPTED
            com.cydafen.myseat.coderedesign.domain.model.TrackingConsentApproval.REJECTED -> TrackingConsentApproval.REJECTED
            com.cydafen.myseat.coderedesign.domain.model.TrackingConsentApproval.NONE -> TrackingConsentApproval.NONE
        }

        val cusType = when (value.trackingConsentType) {
            com.cydafen.myseat.coderedesign.domain.model.TrackingConsentType.ESSENTIAL -> TrackingConsentType.ESSENTIAL
            com.cydafen.myseat.coderedesign.domain.model.TrackingConsentType.ANALYTIC -> TrackingConsentType.ANALYTIC
        }

        // Approval is always passed explicitly, so the NONE default of TrackingConsentsListItem is
        // never used by this mapper.
        return TrackingConsentsListItem(
            title = value.title,
            description = value.description,
            trackingConsentType = cusType,
            trackingConsentApproval = cusApproval
        )
    }
}
