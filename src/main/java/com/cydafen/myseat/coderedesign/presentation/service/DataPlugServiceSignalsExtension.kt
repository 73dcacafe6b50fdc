/*
 * Extension functions on DataPlugService that read single dongle signals and start or stop a fixed
 * set of periodic signal subscriptions through the service's interactors. readSignal sends a URL
 * to the read interactor and passes the returned DataObject to dataPlugManager.subscribeSignal.
 * subscribeAllSignals and unsubscribeAllSignals share the service's isSubscribedToSignals flag, so
 * they are meant to be called as a pair.
 */
package com.cydafen.myseat.coderedesign.presentation.service

import com.mivanix.datlib.DataObject
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugReadSignalInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.SubscriptionDataObject
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.oldcode.utils.FeaturesByCountryUtils
import com.cydafen.myseat.oldcode.utils.Log

fun DataPlugService.readSignal(signalUrl: String) {
    dongleReadSignalInteractor.doAction(signalUrl,
        object : DataPlugReadSignalInteractor.DongleReadSignalListener {

        // Runs when the read interactor reports a result; the object is handed to dataPlugManager
        // so the signal becomes an active subscription.
        override fun onDongleReadResult(objectToSubscribe: DataObject) {
            objectToSubscribe?.let { dataPlugManager.subscribeSignal(it) }
            Log.d("DONGLE SIGNAL", "SIGNAL RECEIVED WITH URL $signalUrl")
        }

        // Read failures are only logged, so nothing is retried and no subscription is made.
        override fun onError(seatError: SeatError) {
            Log.d("DONGLE SIGNAL", seatError.message)
        }
    })
}

fun DataPlugService.subscribeAllSignals() {
    // Repeated calls do nothing until unsubscribeAllSignals clears the flag.
    if (!isSubscribedToSignals) {
        android.util.Log.d("DP_ALL_SIGNALS", "SUBSCRIBE")
        // The flag is set before the feature checks, so a country with neither feature enabled
        // still counts as subscribed.
        isSubscribedToSignals = true
        if (FeaturesByCountryUtils.checkFeature("func_car_status")) {
            dongleSubscribeSignalInteractor.doAction(
                SubscriptionDataObject(
                    "Dashboardindicators",
                    60
                )
            )
            // Odometer passes an extra true argument, as does FuelLevel below, unlike the other
            // subscriptions.
            dongleSubscribeSignalInteractor.doAction(SubscriptionDataObject("Odometer", 3), true)
            dongleSubscribeSignalInteractor.doAction(
                SubscriptionDataObject(
                    "DrivingTime",
                    15
                )
            )
        }
        if (FeaturesByCountryUtils.checkFeature("func_mycar_metrics")) {
            dongleSubscribeSignalInteractor.doAction(
                SubscriptionDataObject(
                    "CruisingRange",
                    5
                )
            )
            dongleSubscribeSignalInteractor.doAction(SubscriptionDataObject("FuelLevel", 3), true)
            dongleSubscribeSignalInteractor.doAction(
                SubscriptionDataObject(
                    "FuelConsumption",
                    5
                )
            )
            dongleSubscribeSignalInteractor.doAction(
                SubscriptionDataObject(
                    "AverageValuePerMileage",
                    5
                )
            )
            dongleSubscribeSignalInteractor.doAction(
                SubscriptionDataObject(
                    "Service",
                    10
                )
            )
        }
    }
}

fun DataPlugService.unsubscribeAllSignals() {
    android.util.Log.d("DP_ALL_SIGNALS", "UNSUBSCRIBE")
    // Tasks are stopped before the flag is cleared, so a later subscribeAllSignals starts a fresh
    // set.
    dongleSubscribeSignalInteractor.stopTasks()
    isSubscribedToSignals = false
}
