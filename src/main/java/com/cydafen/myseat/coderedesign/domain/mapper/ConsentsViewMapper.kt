/*
 * Converts in both directions between AdditionalConsent and a consent list row. titleKey,
 * contentKey and disclaimerKey pair with title, subTitle and legalText, and id is carried both
 * ways. reverseMap builds a new AdditionalConsent on each call and sets only these four fields.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.coderedesign.presentation.component.adapter.ConsentsListItem
import com.cydafen.myseat.services.model.AdditionalConsent

class ConsentsViewMapper : GeneralMapper<AdditionalConsent, ConsentsListItem>() {

    override fun map(value: AdditionalConsent): ConsentsListItem {
        return ConsentsListItem(value.id, value.titleKey, value.contentKey, value.disclaimerKey)
    }

    override fun reverseMap(value: ConsentsListItem): AdditionalConsent {
        val consent = AdditionalConsent()
        consent.id = value.id
        consent.titleKey = value.title
        consent.contentKey = value.subTitle
        consent.disclaimerKey = value.legalText

        return consent
    }
}
