/*
 * Uploads a new customer avatar, given as a String, to the account web service and reports the
 * outcome as a Boolean.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.AccountAdapter
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import okhttp3.ResponseBody

class UpdateCustomerAvatarWSInteractor(private val accountAdapter: IAccountAdapter) :
    GeneralWSParamsInteractor<String, Boolean, ResponseBody?> () {

    override fun doAction(
        param: String,
        listener: LoadDataListener<in Boolean>,
        listenerError: LoadErrorListener,

    ) {

        // Unless the adapter is an AccountAdapter, no upload is made and neither listener is
        // called.
        if (accountAdapter is AccountAdapter) {
            accountAdapter.updateCustomerAvatar(param).apply {
                callWebService(this, listener, listenerError)
            }
        }
    }

    override fun mapper(data: ResponseBody?): Boolean {
        // The body is not inspected: a non-null body maps to true and a null body maps to false.
        return data != null
    }
}
