/*
 * Reads the stored consents through SharedPreferencesManager and converts each marketing
 * declaration into an AdditionalConsent with the injected mapper, returning the list wrapped in a
 * Resource.
 */
package com.cydafen.myseat.coderedesign.data.consents

import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.mapper.AdditionalConsentsShPrefMapper
import com.cydafen.myseat.coderedesign.domain.repository.consents.GetConsentsRepository
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.services.model.AdditionalConsent

/**
 * Repository responsible for reading SharedPreferences and parsing the data to extract the consents
 */
class GetConsentsRepositoryImpl(private val additionalConsentsMapper: AdditionalConsentsShPrefMapper) :
    GetConsentsRepository {

    override fun getData(): Resource<List<AdditionalConsent>> {
        val resource: Resource<List<AdditionalConsent>>
        val consentsNew = SharedPreferencesManager.getConsentsNew()
        // A missing consents object and a missing declarations list both yield the same
        // NOT_ENOUGH_DATA error, so callers cannot tell the two cases apart.
        if (consentsNew != null) {
            val marketingDeclarations = consentsNew.marketingDeclarations
            if (marketingDeclarations != null) {
                val domainConsentsList =
                    marketingDeclarations
                        .map { marketingDeclaration ->
                            additionalConsentsMapper.mapTo(marketingDeclaration)
                        }
                // An empty declarations list still counts as success and returns an empty list;
                // the order follows the stored declarations.
                resource = Resource.success(domainConsentsList.toList())
            } else {
                resource = Resource.error(ErrorState.NOT_ENOUGH_DATA)
            }
        } else {
            resource = Resource.error(ErrorState.NOT_ENOUGH_DATA)
        }
        return resource
    }
}
