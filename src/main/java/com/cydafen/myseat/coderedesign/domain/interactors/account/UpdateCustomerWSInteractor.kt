/*
 * Follows the same pattern for the customer profile: the account adapter builds the call from the
 * request, and callWebService of the general base receives it with both listeners. mapper reduces
 * the response body to a Boolean.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import com.cydafen.myseat.services.endpoints.request.UpdateCustomerRequest
import okhttp3.ResponseBody

/**
 * Sends the customer's changed profile (favourite dealer, phones) to the backend; true once the
 * backend took it.
 */
class UpdateCustomerWSInteractor(val accountAdapter: IAccountAdapter) :
    GeneralWSParamsInteractor<UpdateCustomerRequest, Boolean, ResponseBody?>() {

    override fun doAction(
        param: UpdateCustomerRequest,
        listener: LoadDataListener<in Boolean>,
        listenerError: LoadErrorListener
    ) {
        callWebService(accountAdapter.updateCustomer(param), listener, listenerError)
    }

    override fun mapper(data: ResponseBody?): Boolean {
        // Nothing in the body is read: a present body means true, and a null one means false.
        return data != null
    }
}
