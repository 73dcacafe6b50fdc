/*
 * Converts a MarketingDeclaration into an AdditionalConsent in one direction only: text becomes
 * contentKey, title becomes titleKey, disclaimer becomes disclaimerKey, and id carries over,
 * giving the same model that ConsentsViewMapper consumes.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.services.model.AdditionalConsent
import com.cydafen.myseat.services.model.MarketingDeclaration

class AdditionalConsentsShPrefMapper :
        GeneralMapperOneWay<MarketingDeclaration, AdditionalConsent> {

    override fun mapTo(value: MarketingDeclaration): AdditionalConsent {
        val consent = AdditionalConsent()
        consent.contentKey = value.text
        consent.id = value.id
        consent.titleKey = value.title
        consent.disclaimerKey = value.disclaimer
        return consent
    }

}
