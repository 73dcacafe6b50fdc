/*
 * Fetches the customer's settings from the account web service and passes the SettingsResponse to
 * the listener without changes. The request object comes from the adapter's customerSettings
 * property.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.services.endpoints.adapter.AccountAdapter
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import com.cydafen.myseat.services.endpoints.response.SettingsResponse

class GetCustomerSettingsInteractor(val accountAdapter: IAccountAdapter) :
    GeneralWSInteractor<SettingsResponse?, SettingsResponse>() {

    override fun doAction(
        listener: LoadDataListener<SettingsResponse?>,
        listenerError: LoadErrorListener
    ) {

        // For an adapter that is not an AccountAdapter, no call is made and no listener is
        // notified.
        if (accountAdapter is AccountAdapter) {
            accountAdapter.customerSettings.apply {
                callWebService(this, listener, listenerError)
            }
        }
    }

    override fun mapper(data: SettingsResponse): SettingsResponse? {
        // The response is returned unchanged.
        return data
    }
}
