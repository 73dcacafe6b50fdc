/*
 * Reads one signal from the data plug by its URL. The resulting DataObject goes to the listener,
 * or a subscription-not-read error is reported when the read returns null.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle

import com.mivanix.datlib.DataObject
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.mapper.DongleSubscriptionMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_CODE_SUBSCRIPTION_NOT_READ

class DataPlugReadSignalInteractor(
    private var dataPlugManager: DataPlugManager, private var mapper: DongleSubscriptionMapper) {

    interface DongleReadSignalListener {
        fun onDongleReadResult(result: DataObject)
        fun onError(seatError: SeatError)
    }

    fun doAction(signalUrl: String, listener: DongleReadSignalListener) {

        // readSignal returns its value directly, so the listener is notified on the caller's
        // thread before doAction returns.
        val result = dataPlugManager.readSignal(signalUrl)
        if (result == null) {
            listener.onError(SeatError.ERROR_CODE_SUBSCRIPTION_NOT_READ)
        } else {
            listener.onDongleReadResult(result)
        }
    }
}
