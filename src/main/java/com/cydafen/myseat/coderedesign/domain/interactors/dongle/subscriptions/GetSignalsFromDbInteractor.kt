/*
 * Loads dongle metric entities for one vehicle through the generic storage interactor. The VIN has
 * to be set before the base class runs the task.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.DongleMetricsEntity
import com.cydafen.myseat.database.managers.DongleMetricsManager

class GetSignalsFromDbInteractor(
        private val dongleMetricsManager: DongleMetricsManager
) : GeneralStorageDBInteractor<DongleMetricsEntity>() {

    /**
     * Stays null until setVin is called.
     */
    private var vin: String? = null

    fun setVin(vin: String) {
        this.vin = vin
    }

    /**
     * With no VIN set, this returns null without querying the manager.
     */
    override fun taskToExecuteInBackground() =
            vin?.let {
                dongleMetricsManager.getDongleMetricsByVin(it)
            }

}
