/*
 * Requests the customer's consents and permissions for the app's current country and language,
 * then returns the response as it is. Unlike GetConsentsFromWSInteractor, it takes no parameter
 * and saves nothing locally.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.endpoints.adapter.AccountAdapter
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import com.cydafen.myseat.services.endpoints.response.ConsentsPermissionsResponse

class GetCustomerPermissionsInteractor(val accountAdapter: IAccountAdapter) :
    GeneralWSInteractor<ConsentsPermissionsResponse, ConsentsPermissionsResponse>() {

    override fun doAction(
        listener: LoadDataListener<in ConsentsPermissionsResponse>,
        listenerError: LoadErrorListener
    ) {
        // Only an AccountAdapter leads to a request; any other adapter leaves both listeners
        // uncalled.
        if (accountAdapter is AccountAdapter) {
            // Country and language are read from ApplicationUtils each time doAction runs, so a
            // change to the app's settings affects the next request.
            accountAdapter.getPermissions(
                ApplicationUtils.getAppCountry(),
                ApplicationUtils.getAppLanguage()
            ).apply {
                callWebService(this, listener, listenerError)
            }
        }
    }

    override fun mapper(data: ConsentsPermissionsResponse): ConsentsPermissionsResponse {
        // This identity mapping passes the raw response to the listener.
        return data
    }
}
