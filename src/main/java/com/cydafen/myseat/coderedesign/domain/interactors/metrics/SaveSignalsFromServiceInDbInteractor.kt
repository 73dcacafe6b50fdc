/*
 * Stores values from a home-data service response locally. The vehicle's fuel cost is saved
 * whenever it is present. Dongle metrics are saved only when the response is newer than the
 * timestamp already held in the database for that VIN.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.database.managers.DongleMetricsManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.services.endpoints.response.GetHomeDataResponse

class SaveSignalsFromServiceInDbInteractor(private val dongleMetricsManager: DongleMetricsManager) {

    fun doAction(response: GetHomeDataResponse, vin: String, dongleId: String?){
        val fuelCost = response.data.fuelCost
        // The fuel price is stored whenever it is non-null, independent of the timestamp check
        // below.
        fuelCost?.let { VehiclesManager.storeFuelPrice(vin, it) }

        val lastModifiedDate = response.data.lastModifiedDate
        val dbDongleMetrics = dongleMetricsManager.getLastUpdateTimestampByVin(vin)
        // A write happens when no timestamp is stored yet, or when the stored one is older; with a
        // stored 1000 and a response 1000, the row is left unchanged.
        if (dbDongleMetrics == null || dbDongleMetrics < lastModifiedDate) {
            response.data?.let {
                // Each nullable value becomes its string form, or an empty string when null. A
                // null dongleId is passed through as is.
                dongleMetricsManager.createOrUpdateDongleMetrics(vin, dongleId,
                        it.totalDistance?.toString().orEmpty(),
                        it.fuel?.toString().orEmpty(),
                        it.perFuel?.toString().orEmpty(),
                        it.consumption?.toString().orEmpty(),
                        it.range?.toString().orEmpty(), lastModifiedDate)
            }
        }
    }
}
