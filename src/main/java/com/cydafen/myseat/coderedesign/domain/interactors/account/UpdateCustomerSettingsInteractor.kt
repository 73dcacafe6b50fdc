/*
 * Turns a settings request into a yes or no result. doAction only builds the call from the request
 * and hands it, with both listeners, to callWebService of the general base. mapper turns the
 * response body into the result.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import com.cydafen.myseat.services.endpoints.request.SettingsRequest
import okhttp3.ResponseBody

/**
 * Sends the customer's settings to the backend; true once the backend took them.
 */
class UpdateCustomerSettingsInteractor(val accountAdapter: IAccountAdapter) :
    GeneralWSParamsInteractor<SettingsRequest, Boolean, ResponseBody?>() {

    override fun doAction(
        param: SettingsRequest,
        listener: LoadDataListener<in Boolean>,
        listenerError: LoadErrorListener
    ) {
        callWebService(accountAdapter.updateCustomerSettings(param), listener, listenerError)
    }

    override fun mapper(data: ResponseBody?): Boolean {
        // Any body, even an empty one, counts as taken; only a null body gives false.
        return data != null
    }
}
