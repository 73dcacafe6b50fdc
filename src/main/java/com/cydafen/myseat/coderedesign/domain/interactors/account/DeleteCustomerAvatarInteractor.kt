/*
 * Deletes the customer's avatar through the account web service and passes back the avatar
 * response. doAction needs no parameter, so it extends GeneralWSInteractor rather than the
 * parameterised base class, and mapper unwraps the response before it reaches the data listener.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.services.endpoints.adapter.AccountAdapter
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import com.cydafen.myseat.services.endpoints.response.CustomerAvatarResponse

class DeleteCustomerAvatarInteractor(private val accountAdapter: IAccountAdapter) :
    GeneralWSInteractor<CustomerAvatarResponse, CustomerAvatarResponse>() {

    override fun doAction(
        listener: LoadDataListener<in CustomerAvatarResponse>,
        listenerError: LoadErrorListener
    ) {
        // If the adapter is not an AccountAdapter, no request is made and neither listener is
        // called.
        if (accountAdapter is AccountAdapter) {
            accountAdapter.deleteCustomerAvatar().apply {
                callWebService(this, listener, listenerError)
            }
        }
    }

    override fun mapper(data: CustomerAvatarResponse): CustomerAvatarResponse {
        // The response nests another CustomerAvatarResponse in its data field, and that inner
        // object is what the listener gets.
        return data.data
    }
}
