/*
 * Converts a stored AdditionalConsentEntity into the AdditionalConsent model. It copies only
 * contentKey, id and titleKey, so any other fields stay as the no-argument constructor leaves
 * them.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.database.entities.AdditionalConsentEntity
import com.cydafen.myseat.services.model.AdditionalConsent

class AdditionalConsentMapper : GeneralMapper<AdditionalConsentEntity, AdditionalConsent>() {


    override fun map(value: AdditionalConsentEntity): AdditionalConsent {
        val consent = AdditionalConsent()
        consent.contentKey = value.contentKey
        consent.id = value.id
        consent.titleKey = value.titleKey
        return consent
    }

    override fun reverseMap(value: AdditionalConsent): AdditionalConsentEntity {
        TODO("not implemented")
    }


}
