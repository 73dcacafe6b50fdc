/*
 * Authenticates the data plug by token through the same inherited retry mode, with 10 retries and
 * a timeout of 3. Unlike the PIN flow, the first result from authenticateByToken, true or false,
 * goes to controlResult, which stops the task and notifies the listener. The per-retry check only
 * stops the task once the plug reports being connected and authenticated.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle

import com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners.DatLibraryAuthenticationHelperListener
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.listeners.OnRetryListener
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralRetryAsync
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_CODE_DONGLE_SEARCH_TIMEOUT

class DataPlugAuthenticationByTokenInteractor(internal var dataPlugManager: DataPlugManager) : GeneralRetryAsync<Unit>() {

    internal var listener: OnDataPlugAuthenticationByTokenListener? = null

    interface OnDataPlugAuthenticationByTokenListener {
        fun onAuthenticationSuccess()     //Authentication was ok
        fun onAuthenticationFailed(seatError: SeatError)  //Authentication doesn't success
    }

    fun doAction (listener: OnDataPlugAuthenticationByTokenListener) {
        this.listener = listener
        // A plug that is already authenticated skips the retry mode entirely.
        if (dataPlugManager.isConnectedAndAuthenticated()) {
            controlResult(true, listener)
        } else {
           tryToAuthenticate(listener)
        }
    }

    private fun tryToAuthenticate (listener: OnDataPlugAuthenticationByTokenListener) {
        this.executeRetryMode(NUMBER_OF_RETRIES , TIMEOUT_IN_SECONDS, object : OnRetryListener<Unit> {

            override fun resultRetry(t: Unit) {
                if (dataPlugManager.isConnectedAndAuthenticated()) {
                    stopTask()
                }
            }

            override fun finishNumberRetries() {
                controlResult(false, listener)
            }

        })
    }

    fun controlResult (result: Boolean, listener: OnDataPlugAuthenticationByTokenListener){
        stopTask()
        if (result) {
            listener.onAuthenticationSuccess()
        } else {
            // Every token failure, whether it comes from the callback or from running out of
            // retries, is reported with the search-timeout error code.
            listener.onAuthenticationFailed(SeatError.ERROR_CODE_DONGLE_SEARCH_TIMEOUT)
        }
    }

    override fun functionToExecute() {
        dataPlugManager.authenticateByToken(object : DatLibraryAuthenticationHelperListener {
            override fun onAuthenticateResult(result: Boolean) {
                // The listener is set in doAction before the retry starts, so this non-null
                // assertion relies on doAction being the entry point.
                controlResult(result, listener!!)
            }
        })
    }

    companion object {
        const val NUMBER_OF_RETRIES = 10
        const val TIMEOUT_IN_SECONDS = 3
    }
}
