/*
 * Delegates to the repository on the caller's thread and returns its Resource as is, with no flow
 * or callback.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.consents

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.general.BaseGetSharedInteractor
import com.cydafen.myseat.coderedesign.domain.repository.consents.GetConsentsRepository
import com.cydafen.myseat.services.model.AdditionalConsent

/**
 * Synchronous use case: the additional consents the repository keeps.
 */
class GetConsentsInteractor(getConsentsRepository: GetConsentsRepository) :
    BaseGetSharedInteractor<List<AdditionalConsent>, GetConsentsRepository>(getConsentsRepository) {

    override fun getData(): Resource<List<AdditionalConsent>> {
        // The Resource's data can be null; GetAdditionalConsentFromSharedPrefInteractor turns that
        // case into an empty list.
        return repository.getData()
    }
}
