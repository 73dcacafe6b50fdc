/*
 * Refreshes terms and conditions for the app's country and language in the background, then tells
 * the listener whether both the incoming flag and the refresh result were true.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.termsconditions

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralTaskWithParamsInteractor
import com.cydafen.myseat.oldcode.controller.DatabaseUpdatesManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class UpdateTermsConditionsInteractor : GeneralTaskWithParamsInteractor<Boolean, Boolean>() {

    override fun taskToExecuteInBackground(param: Boolean, listener: LoadDataListener<in Boolean>) {
        ApplicationUtils.getAppCountry()?.let {country ->
            if (country.isNotEmpty()) {
                // Runs in GlobalScope, so the listener is called from a coroutine rather than the
                // caller's thread.
                GlobalScope.async {
                    // Any exception becomes null and reports false; with param true and a result
                    // of false, false is reported too.
                    val result = try {
                        DatabaseUpdatesManager.getTermsAndConditions(country, ApplicationUtils.getAppLanguage())
                    } catch (e: Exception) {
                        null
                    }
                    result?.let {termsAndConditions ->
                        listener.onLoadData(param && termsAndConditions)
                    } ?: run {
                        listener.onLoadData(false)
                    }
                }
            } else {
                // With an empty or null country no refresh runs and param is passed through
                // unchanged.
                listener.onLoadData(param)
            }
        } ?: run {
            listener.onLoadData(param)
        }
    }
}
