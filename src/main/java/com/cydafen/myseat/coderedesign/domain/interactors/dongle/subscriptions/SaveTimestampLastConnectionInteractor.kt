/*
 * Stores the time of the last dongle connection per vehicle in shared preferences, and only logs
 * when saving fails.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageShPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveLongInSharedPrefInteractor
import com.cydafen.myseat.oldcode.utils.Log

class SaveTimestampLastConnectionInteractor(private var saveLongInSharedPrefInteractor: SaveLongInSharedPrefInteractor) {

    fun doAction(vinVehicle: String?, value: Long) {
        // A null VIN or a value of zero or less saves nothing.
        vinVehicle?.let { vin ->
            if (value > 0) {
                // The VIN is appended to the key, so each vehicle keeps its own timestamp and a
                // later save for the same VIN overwrites it.
                val keyLastConnection = "MY_SEAT_TIMESTAMP_LAST_DONGLE_CONNEXION$vin"
                saveLongInSharedPrefInteractor.doAction(
                    keyLastConnection,
                    value,
                    object : GeneralStorageShPrefInteractor.ErrorListenerGeneralStorage {
                        override fun onErrorSaving() {
                            Log.d("SaveTimestamp", "Not saved correctly")
                        }

                    })
            }
        }
    }

}
