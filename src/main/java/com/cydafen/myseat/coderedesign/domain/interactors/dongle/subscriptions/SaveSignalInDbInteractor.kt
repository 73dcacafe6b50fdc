/*
 * Stores dongle signal values per vehicle. Each element of the data object is matched against the
 * attribute IDs of the requested types. A match with a positive numeric value is created or
 * updated through the metrics manager, stamped with the given time. Fuel-liter updates can also
 * raise a tank refuel alert.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions

import com.mivanix.datlib.DataObject
import com.cydafen.myseat.coderedesign.presentation.utils.RefuelUtils
import com.cydafen.myseat.database.managers.DongleMetricsManager
import com.cydafen.myseat.database.managers.model.DPUrl
import com.cydafen.myseat.oldcode.controller.DongleSignalsManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.Log

class SaveSignalInDbInteractor(private val dongleMetricsManager: DongleMetricsManager) {
    fun doAction(dataObject: DataObject,
                 attributeConstants: List<String>,
                 currentTimeMillis: Long,
                 keyDetection: String,
                 vin: String?,
                 dongleId: String?) {
        for (i in 0 until dataObject.size()) {
            val element = dataObject.getElement(i)
            for (type in attributeConstants) {
                val attributeIdLiters = DongleSignalsManager.getInstance().getAttributeId(type)
                if (attributeIdLiters == element.url.toLong()) {
                    // The vin argument wins. Only when it is null does the VIN come from the
                    // paired car, which may also be absent.
                    val vinVehicle = vin ?: VehiclesManager.getPairedCar()?.vin
                    val url = DPUrl.getDPUrlByType(type)
                    val valuePure = element.value.toString()
                    val asNumber = valuePure.toDoubleOrNull()
                    // Only positive numbers are stored. For example, "12.5" is saved, while "0",
                    // "-3", "" and "abc" are skipped. A type mapped to DPUrl.NONE or a missing VIN
                    // also skips the element.
                    if (!vinVehicle.isNullOrEmpty() && url != DPUrl.NONE && valuePure.isNotEmpty() && asNumber != null && asNumber > 0) {
                        val dongleMetricsEntity =
                                dongleMetricsManager.createOrUpdateDongleMetricsByMetric(
                                        vinVehicle,
                                        dongleId,
                                        url,
                                        valuePure,
                                        currentTimeMillis
                                )
                        // The refuel check gets the raw string value and the VIN. The dialog is
                        // shown only if the manager returned an entity and the check says a
                        // notification is needed.
                        if (url == DPUrl.FUEL_LITERS) {
                            dongleMetricsEntity?.let {
                                Log.d("FUELINCREMENT_BEFORE", valuePure)
                                val utilsRefuell = RefuelUtils()
                                if (utilsRefuell.checkIfTankRefuelNotificationIsNeeded(valuePure, vinVehicle)) {
                                    utilsRefuell.showAlertDialogRefilledFuelTank(dongleMetricsEntity)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
