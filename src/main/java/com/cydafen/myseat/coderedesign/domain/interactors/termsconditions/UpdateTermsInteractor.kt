/*
 * Sends a terms-accepted update for the current user through the account service, while
 * GeneralWSInteractor's callWebService carries out the call and routes results to the listeners.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.termsconditions

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.oldcode.controller.UserProfileManager
import com.cydafen.myseat.services.ServicesManager

import okhttp3.ResponseBody

import retrofit2.Call

class UpdateTermsInteractor : GeneralWSInteractor<Boolean, ResponseBody>() {

    override fun doAction(listener: LoadDataListener<in Boolean>, listenerError: LoadErrorListener) {
        val call: Call<ResponseBody> = ServicesManager.getAccountAdapter()
            .updateTerms(true, UserProfileManager.getUserName())

        callWebService(call, listener, listenerError)
    }

    /**
     * The response body is never read; any body that reaches the mapper becomes true.
     */
    override fun mapper(data: ResponseBody): Boolean {
        return true
    }
}
