/*
 * Deletes one point of interest through the account web service and hands the raw response body to
 * the listener unchanged. The String parameter goes straight into the adapter's deletePOI call.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.AccountAdapter
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import okhttp3.ResponseBody

class DeletePOIInteractor(val accountAdapter: IAccountAdapter) :
    GeneralWSParamsInteractor<String, ResponseBody?, ResponseBody>() {

    override fun doAction(
        param: String,
        listener: LoadDataListener<ResponseBody?>,
        listenerError: LoadErrorListener,

    ) {

        // Any other IAccountAdapter implementation is skipped silently, with no callback to either
        // listener.
        if (accountAdapter is AccountAdapter) {
            accountAdapter.deletePOI(param).apply {
                callWebService(this, listener, listenerError)
            }
        }
    }

    override fun mapper(data: ResponseBody): ResponseBody? {
        // The body passes through unchanged; the listener's type is only widened to allow null.
        return data
    }
}
