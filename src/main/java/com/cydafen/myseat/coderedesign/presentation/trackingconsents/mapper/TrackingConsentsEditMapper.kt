/*
 * Builds one edit-screen list item from a domain consent. The type is translated enum to enum
 * first, because the approval step needs its key. A MANDATORY consent stays MANDATORY. Any other
 * domain approval is discarded and replaced by ACCEPTED or REJECTED, depending on the boolean that
 * SharedPreferencesManager returns for that key, so NONE is never produced here.
 */
package com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.domain.model.TrackingConsent
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentType
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentApproval
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsListItem
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager

class TrackingConsentsEditMapper : GeneralMapperOneWay<TrackingConsent, TrackingConsentsListItem> {

    override fun mapTo(value: TrackingConsent): TrackingConsentsListItem {
        // The when has no else branch, so a new domain type fails to compile until it is mapped
        // here.
        val cusType = when (value.trackingConsentType) {
            com.cydafen.myseat.coderedesign.domain.model.TrackingConsentType.ESSENTIAL -> TrackingConsentType.ESSENTIAL
            com.cydafen.myseat.coderedesign.domain.model.TrackingConsentType.ANALYTIC -> TrackingConsentType.ANALYTIC
        }

        // Non-mandatory consents take their state from the stored preference
        val cusApproval = if (value.trackingConsentApproval == com.cydafen.myseat.coderedesign.domain.model.TrackingConsentApproval.MANDATORY) {
            TrackingConsentApproval.MANDATORY
        } else if (SharedPreferencesManager.getBooleanValue(cusType.key)) {
            TrackingConsentApproval.ACCEPTED
        } else {
            TrackingConsentApproval.REJECTED
        }

        return TrackingConsentsListItem(
            title = value.title,
            description = value.description,
            trackingConsentType = cusType,
            trackingConsentApproval = cusApproval
        )
    }
}
