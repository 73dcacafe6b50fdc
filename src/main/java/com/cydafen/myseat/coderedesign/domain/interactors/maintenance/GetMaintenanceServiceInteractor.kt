/*
 * Turns four data-plug subscription streams into a single maintenance alert held in a
 * MediatorLiveData. Each stream is attached in init with a fixed MaintenanceServiceState. An
 * emission is parsed and sorted into a FIRST, SECOND or THIRD step by the companion ranges, with
 * distances read as decimals and times as whole numbers. Only the first alert to be applied is
 * kept. The sources are observed only while the mediator has an active observer.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.maintenance

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.SubscriptionReceivedData
import com.cydafen.myseat.coderedesign.domain.viewentity.maintenance.MaintenanceService
import com.cydafen.myseat.coderedesign.domain.viewentity.maintenance.MaintenanceServiceState
import com.cydafen.myseat.coderedesign.domain.viewentity.maintenance.MaintenanceServiceStep

class GetMaintenanceServiceInteractor(val dataPlugManager: DataPlugManager) {

    /**
     * Stays null until an alert is posted. The sources are attached to the instance created here,
     * so assigning a new one leaves it with no sources.
     */
    var maintenanceServiceState = MediatorLiveData<MaintenanceService>()

    /**
     * Each subscription is tagged with the state it measures: mileage since last service as
     * SERVICE_KM, time since last service as SERVICE_TIME, next change mileage as OIL_KM and next
     * change days as OIL_TIME.
     */
    init {
        maintenanceServiceState.addSource(
            dataPlugManager.getSubscriptionReceivedDataObject().subscriptionReceivedMileageSinceLastService,
            object : Observer<SubscriptionReceivedData?> {
                override fun onChanged(data: SubscriptionReceivedData?) {
                    checkMaintenanceAlert(MaintenanceServiceState.SERVICE_KM, data)
                }
            })

        maintenanceServiceState.addSource(
            dataPlugManager.getSubscriptionReceivedDataObject().subscriptionReceivedTimeSinceLastService,
            object : Observer<SubscriptionReceivedData?> {
                override fun onChanged(data: SubscriptionReceivedData?) {
                    checkMaintenanceAlert(MaintenanceServiceState.SERVICE_TIME, data)
                }
            })

        maintenanceServiceState.addSource(
            dataPlugManager.getSubscriptionReceivedDataObject().subscriptionReceivedNextChangeMileage,
            object : Observer<SubscriptionReceivedData?> {
                override fun onChanged(data: SubscriptionReceivedData?) {
                    checkMaintenanceAlert(MaintenanceServiceState.OIL_KM, data)
                }
            })

        maintenanceServiceState.addSource(
            dataPlugManager.getSubscriptionReceivedDataObject().subscriptionReceivedNextChangeDays,
            object : Observer<SubscriptionReceivedData?> {
                override fun onChanged(data: SubscriptionReceivedData?) {
                    checkMaintenanceAlert(MaintenanceServiceState.OIL_TIME, data)
                }
            })
    }


    private fun checkMaintenanceAlert(state: MaintenanceServiceState, data: SubscriptionReceivedData?) {
        // Skips when an alert is already held or the emission carries no value, so later emissions
        // from any source cannot overwrite the first alert.
        if (maintenanceServiceState.value == null && data?.value != null) {
            getMaintenanceAlert(state, data.value!!)
        }
    }

    /**
     * Sends distance states to the decimal check and time states to the whole-number check; any
     * other state posts nothing.
     */
    private fun getMaintenanceAlert(state: MaintenanceServiceState, value: String) {
        when (state) {
            MaintenanceServiceState.SERVICE_KM,
            MaintenanceServiceState.OIL_KM -> {
                getKmAlert(state, value)
            }
            MaintenanceServiceState.SERVICE_TIME,
            MaintenanceServiceState.OIL_TIME -> {
                getTimeAlert(state, value)
            }
            else -> {
            }
        }
    }


    private fun getKmAlert(state: MaintenanceServiceState, value: String) {
        // Text that does not parse gives null and posts nothing. For example, "1500" gives FIRST,
        // "-500" gives SECOND and "-4000" gives THIRD, while "0.05" or "3500" fall in no range and
        // post nothing.
        value.toDoubleOrNull()?.let { doubleValue ->
            when (doubleValue) {
                in FIRST_ALERT_KM_RANGE -> {
                    // postValue lets the update come from any thread; the value is applied later
                    // on the main thread.
                    maintenanceServiceState.postValue(MaintenanceService(state, MaintenanceServiceStep.FIRST))
                }
                in SECOND_ALERT_KM_RANGE -> {
                    maintenanceServiceState.postValue(MaintenanceService(state, MaintenanceServiceStep.SECOND))
                }
                in THIRD_ALERT_KM_RANGE -> {
                    maintenanceServiceState.postValue(MaintenanceService(state, MaintenanceServiceStep.THIRD))
                }
            }
        }
    }

    private fun getTimeAlert(state: MaintenanceServiceState, value: String) {
        // Input is parsed as whole days, so "1.5" gives null and nothing is posted. For example,
        // 15 gives FIRST, -29 gives SECOND, -30 gives THIRD and 31 gives nothing.
        value.toIntOrNull()?.let { intValue ->
            when (intValue) {
                in FIRST_ALERT_TIME_RANGE -> {
                    maintenanceServiceState.postValue(MaintenanceService(state, MaintenanceServiceStep.FIRST))
                }
                in SECOND_ALERT_TIME_RANGE -> {
                    maintenanceServiceState.postValue(MaintenanceService(state, MaintenanceServiceStep.SECOND))
                }
                in THIRD_ALERT_TIME_RANGE -> {
                    maintenanceServiceState.postValue(MaintenanceService(state, MaintenanceServiceStep.THIRD))
                }
            }
        }
    }

    companion object {

        // Floating-point ranges must be ascending for "in" to match anything
        private val FIRST_ALERT_KM_RANGE = (0.1..3_000.0)
        /**
         * The lower bound is -2999.9, so values strictly between -3000.0 and -2999.9 match no km
         * range, and neither do values strictly between 0.0 and 0.1.
         */
        private val SECOND_ALERT_KM_RANGE = (-3_000.0 + 0.1..0.0)
        private val THIRD_ALERT_KM_RANGE = (-Double.MAX_VALUE..-3_000.0)
        /**
         * These progressions run downward, but in still tests whether the value lies between both
         * bounds inclusive, so the three cover 1 to 30, -29 to 0, and -30 and below.
         */
        private val FIRST_ALERT_TIME_RANGE = (30 downTo 1)
        private val SECOND_ALERT_TIME_RANGE = (0 downTo -29)
        private val THIRD_ALERT_TIME_RANGE = (-30 downTo Int.MIN_VALUE)
    }
}
