/*
 * Authenticates the data plug with a PIN the user entered, using the inherited retry mode until
 * the plug is connected and authenticated or the retries run out. doAction stores the PIN and
 * listener in fields because functionToExecute reads both later. If the plug is already
 * authenticated, doAction reports success straight away. Every outcome goes through controlResult,
 * which stops the retry task before calling the listener.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle

import com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners.DatLibraryAuthenticationHelperListener
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.listeners.OnRetryListener
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralRetryAsync
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_CODE_DONGLE_AUTHENTICATION_BY_PIN

class DataPlugAuthenticationByPinInteractor (var dataPlugManager: DataPlugManager) : GeneralRetryAsync<Unit>() {

    internal var listener: OnDataPlugAuthenticationByPINListener? = null

    /**
     * This must be set before functionToExecute runs, because that method asserts it is non-null;
     * doAction sets it.
     */
    internal var userInsertedPIN: String? = null

    interface OnDataPlugAuthenticationByPINListener {
        fun onAuthenticationSuccess()     //Authentication was ok
        fun onAuthenticationFailed(seatError: SeatError)  //Authentication doesn't success
        fun noConnected() // Dongle is not connected
    }

    fun doAction (userInsertedPIN: String, listener: OnDataPlugAuthenticationByPINListener) {
        this.userInsertedPIN = userInsertedPIN
        this.listener = listener
        if (dataPlugManager.isConnectedAndAuthenticated()) {
            controlResult(true, listener)
        } else {
           tryToAuthenticate(listener)
        }
    }

    private fun tryToAuthenticate (listener: OnDataPlugAuthenticationByPINListener) {
        this.executeRetryMode(
            NUMBER_OF_RETRIES,
            TIMEOUT_IN_SECONDS,
            object : OnRetryListener<Unit> {

                // On each retry result, a lost connection reports noConnected and an authenticated
                // plug reports success. A plug that is connected but not yet authenticated
                // triggers nothing here.
                override fun resultRetry(t: Unit) {
                    if (!dataPlugManager.isConnected()) {
                        listener.noConnected()
                    } else if (dataPlugManager.isConnectedAndAuthenticated()) {
                        controlResult(true, listener)
                    }
                }

                // Running out of retries is reported as a failed PIN authentication.
                override fun finishNumberRetries() {
                    controlResult(false, listener)
                }
            })
    }

    fun controlResult (result: Boolean, listener: OnDataPlugAuthenticationByPINListener){
        stopTask()
        if (result) {
            listener.onAuthenticationSuccess()
        } else {
            listener.onAuthenticationFailed(SeatError.ERROR_CODE_DONGLE_AUTHENTICATION_BY_PIN)
        }
    }

    override fun functionToExecute() {
        dataPlugManager.authenticateByPin(userInsertedPIN!!, object : DatLibraryAuthenticationHelperListener{
            override fun onAuthenticateResult(result: Boolean) {
                // A false result only ends the attempt once numberRetriesCount has reached 5, so
                // earlier failures are ignored here. Success is detected only by the state check
                // in resultRetry.
                if (numberRetriesCount >= NUMBER_OF_RETRIES && !result) {
                    controlResult(result, listener!!)
                }
            }
        })
    }

    companion object {

        const val NUMBER_OF_RETRIES = 5
        const val TIMEOUT_IN_SECONDS = 5
    }
}
