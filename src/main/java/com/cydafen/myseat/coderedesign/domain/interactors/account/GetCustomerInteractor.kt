/*
 * Loads the signed-in customer's details from the account web service and converts them into a
 * CustomerDetail. doAction reads the adapter's customer request and passes it to callWebService;
 * mapper builds a fresh CustomerMapper on each call to map the CustomerResponse.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.CustomerMapper
import com.cydafen.myseat.services.endpoints.adapter.AccountAdapter
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import com.cydafen.myseat.services.endpoints.response.CustomerResponse
import com.cydafen.myseat.services.model.CustomerDetail

class GetCustomerInteractor(val accountAdapter: IAccountAdapter) :
    GeneralWSInteractor<CustomerDetail?, CustomerResponse>() {

    override fun doAction(
        listener: LoadDataListener<CustomerDetail?>,
        listenerError: LoadErrorListener
    ) {
        // Adapters of any other type make doAction do nothing, so neither listener fires.
        if (accountAdapter is AccountAdapter) {
            accountAdapter.customer.apply {
                callWebService(this, listener, listenerError)
            }
        }
    }

    override fun mapper(data: CustomerResponse): CustomerDetail {
        // The result is non-null even though the listener accepts CustomerDetail?.
        return CustomerMapper().map(data)
    }
}
