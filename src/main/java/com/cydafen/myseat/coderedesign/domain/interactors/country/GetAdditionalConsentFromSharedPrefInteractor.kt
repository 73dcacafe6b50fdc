package com.cydafen.myseat.coderedesign.domain.interactors.country

import com.cydafen.myseat.coderedesign.domain.repository.consents.GetConsentsRepository
import com.cydafen.myseat.services.model.AdditionalConsent

/**
 * The additional consents kept in the shared preferences; empty when none are kept.
 */
class GetAdditionalConsentFromSharedPrefInteractor(private val getConsentsRepository: GetConsentsRepository) {

    fun doAction(): Collection<AdditionalConsent> {
        return getConsentsRepository.getData().data ?: emptyList()
    }
}
