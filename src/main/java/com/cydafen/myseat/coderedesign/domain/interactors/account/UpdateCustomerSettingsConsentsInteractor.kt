/*
 * Sends the customer's warning and consent settings to the account web service and reports the
 * outcome as a Boolean. doAction starts updateCustomerSettingsWarnings with the request object,
 * and mapper reduces the response body to whether one arrived.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.AccountAdapter
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import com.cydafen.myseat.services.endpoints.request.SettingsRequestWarnings
import okhttp3.ResponseBody

class UpdateCustomerSettingsConsentsInteractor(val accountAdapter: IAccountAdapter) :
    GeneralWSParamsInteractor<SettingsRequestWarnings, Boolean, ResponseBody?>() {


    override fun doAction(
        param: SettingsRequestWarnings,
        listener: LoadDataListener<in Boolean>,
        listenerError: LoadErrorListener,

    ) {
        // Other IAccountAdapter implementations cause no request and no callback.
        if (accountAdapter is AccountAdapter) {
            accountAdapter.updateCustomerSettingsWarnings(param).apply {
                callWebService(this, listener, listenerError)
            }
        }
    }

    override fun mapper(data: ResponseBody?): Boolean {
        // Any body, whatever its content, counts as success (true); a null body gives false.
        return data != null
    }
}
