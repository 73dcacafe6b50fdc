/*
 * Fetches the consent and permission settings for a country and language from the web service, and
 * stores them locally as they are mapped. doAction reads both fields of the CountryLanguageEntity,
 * and mapper saves the response's data through SharedPreferencesManager before handing it to the
 * data listener.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CountryLanguageEntity
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.services.ServicesManager
import com.cydafen.myseat.services.endpoints.response.ConsentsPermissionsResponse
import com.cydafen.myseat.services.model.ConsentsPermissions

class GetConsentsFromWSInteractor : GeneralWSParamsInteractor<CountryLanguageEntity, ConsentsPermissions?, ConsentsPermissionsResponse> () {

    override fun doAction(
        param: CountryLanguageEntity,
        listener: LoadDataListener<ConsentsPermissions?>,
        listenerError: LoadErrorListener
    ) {

        // The adapter comes from ServicesManager rather than a constructor argument, so this class
        // has no type check and always issues the request.
        ServicesManager.getAccountAdapter().getPermissions(param.country, param.language)
             .apply {
                 callWebService(this, listener, listenerError)
             }


        ServicesManager.getAccountAdapter().getPermissions(param.country, param.language)

    }

    // Stores the received consents before handing them on
    override fun mapper(consentsPermissionsResponse: ConsentsPermissionsResponse): ConsentsPermissions? {
        // When data is null, nothing is saved and the listener receives null.
        consentsPermissionsResponse.data?.let { data ->
            SharedPreferencesManager.saveConsentsNew(data)
            return data
        }
        return null
    }
}
