/*
 * Saves a permissions response's consent data through SharedPreferencesManager, without a web
 * call.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.services.endpoints.response.ConsentsPermissionsResponse

class SaveInDBCustomerPermissionsInteractor {

    fun doAction(consentsPermissionsResponse: ConsentsPermissionsResponse?) {

        // A null response saves nothing; only the response itself is null-checked, and its data
        // field is passed on as it is.
        consentsPermissionsResponse?.let {
            SharedPreferencesManager.saveConsentsNew(
                consentsPermissionsResponse.data
            )
        }
    }
}
