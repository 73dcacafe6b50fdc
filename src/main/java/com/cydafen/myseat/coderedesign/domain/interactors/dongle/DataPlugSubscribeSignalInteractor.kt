/*
 * Reads one subscribed signal from the data plug and stores any non-null result through
 * SaveSubscriptionInteractor. With a positive delayInSeconds, initTimer from the base class gets
 * that delay and a listener. Each time the timer fires, the listener reads only while the plug is
 * connected and authenticated and DataPlugService is running. With a delay of zero or less, a
 * single read happens right away on the calling thread, without the connection or service checks.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle

import android.util.Log

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.listeners.OnTimerListener
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.SaveSubscriptionInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralTaskWithTimerWithoutFunctionAsync
import com.cydafen.myseat.coderedesign.domain.mapper.DongleSubscriptionMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.SubscriptionDataObject
import com.cydafen.myseat.coderedesign.presentation.service.DataPlugService
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DataPlugSubscribeSignalInteractor(
    internal var dataPlugManager: DataPlugManager,
    private val dongleSubscriptionMapper: DongleSubscriptionMapper,
    internal val saveSubscriptionInteractor: SaveSubscriptionInteractor,
    internal var applicationUtils: ApplicationUtils
) : GeneralTaskWithTimerWithoutFunctionAsync() {

    fun doAction(subscriptionDataObject: SubscriptionDataObject, receiveWithoutDelay: Boolean = false) {
        if (subscriptionDataObject.delayInSeconds > 0) {

            // This first read runs synchronously on the calling thread, under the same connection
            // and service guard the timer uses. A null result is only logged and is not retried
            // until the timer's next run.
            if (receiveWithoutDelay) {
                // hacemos primero la lectura, se va ejecutar solo una primera vez
                //luego se ejecutara con cada ciclo del time configurado
                if (dataPlugManager.isConnectedAndAuthenticated() && applicationUtils.isMyServiceRunning(DataPlugService::class.java)) {
                    val dataObjectReceived = dataPlugManager.readSignal(subscriptionDataObject.idSubscription,false)
                    if (dataObjectReceived != null) {
                        saveSubscriptionInteractor.doAction(dataObjectReceived)
                    } else {
                        Log.d("DP_SIGNAL_FIRST_TIME", "type: ${subscriptionDataObject.idSubscription} ERROR")
                    }
                }
            }
            initTimer(subscriptionDataObject.delayInSeconds, object : OnTimerListener {
                override fun onTimerFinished() {
                    // When the guard fails, that run is skipped without any notice. The read goes
                    // to Dispatchers.Default in GlobalScope, so the timer callback returns without
                    // waiting for the read.
                    if (dataPlugManager.isConnectedAndAuthenticated() && applicationUtils.isMyServiceRunning(DataPlugService::class.java)) {
                        GlobalScope.launch(Dispatchers.Default) {
                            val dataObjectReceived = dataPlugManager.readSignal(subscriptionDataObject.idSubscription)
                            if (dataObjectReceived != null) {
                                saveSubscriptionInteractor.doAction(dataObjectReceived)
                            }
                        }
                    }
                }
            })
        } else {
            // This immediate path runs the read on the caller's thread, with no connection,
            // authentication or service check.
            val dataObjectReceived = dataPlugManager.readSignal(subscriptionDataObject.idSubscription)
            if (dataObjectReceived != null) {
                saveSubscriptionInteractor.doAction(dataObjectReceived)
            }
        }
    }

}
