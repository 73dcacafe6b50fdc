/*
 * Sends a new customer's details to the account web service and reports the outcome as a Boolean.
 * doAction starts the request through the account adapter and passes it to callWebService with
 * both listeners; mapper turns the response body into the Boolean the data listener receives.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.AccountAdapter
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import com.cydafen.myseat.services.endpoints.request.CreateCustomerRequest
import okhttp3.ResponseBody

class CreateCustomerInteractor(val accountAdapter: IAccountAdapter) :
    GeneralWSParamsInteractor<CreateCustomerRequest, Boolean, ResponseBody?>() {

    override fun doAction(
        param: CreateCustomerRequest,
        listener: LoadDataListener<in Boolean>,
        listenerError: LoadErrorListener,

    ) {

        // The request is made only when the adapter is an AccountAdapter; for any other
        // IAccountAdapter, neither listener is called.
        if (accountAdapter is AccountAdapter) {
            accountAdapter.createCustomer(param).apply {
                callWebService(this, listener, listenerError)
            }
        }
    }

    override fun mapper(data: ResponseBody?): Boolean {
        // The body's contents are never read: any body, even an empty one, gives true, and a null
        // body gives false.
        return data != null
    }
}
