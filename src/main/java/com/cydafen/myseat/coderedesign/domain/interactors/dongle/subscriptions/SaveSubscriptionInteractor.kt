/*
 * Handles each subscription message from the dongle by picking a branch on the message's url id
 * and pushing the results to the data-plug manager, the database and the trip tracker. Every call
 * first records the current time as the last connection for the connected VIN and posts that time,
 * formatted. Each url id is looked up by signal name in DongleSignalsManager and compared with the
 * incoming url. The matching branch maps the needed elements and posts them to
 * subscriptionReceivedDataObject. Some branches also save the signal or update the current trip.
 * The dashboard-indicators branch hands off to its own interactor, which then triggers an alert
 * reload.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions

import android.util.Log

import com.mivanix.datlib.DataObject
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.TripsManager
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.GetAlertsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralTaskWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.DataObjectMapper
import com.cydafen.myseat.coderedesign.domain.mapper.DateInfoMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DataPlugStateConstants
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.oldcode.controller.DongleSignalsManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils

/**
 * Holds no state of its own, only its collaborators; dataPlugManager is public and mutable, while
 * the others are private.
 */
class SaveSubscriptionInteractor(
    var dataPlugManager: DataPlugManager,
    private var dataObjectMapper: DataObjectMapper,
    private var saveSignalInteractor: SaveSignalInDbInteractor,
    private var saveDrivingTimeInteractor: SaveDrivingTimeInteractor,
    private var manageDashboardIndicatorsInteractor: ManageDashboardIndicatorsInteractor,
    private var saveTimestampLastConnectionInteractor: SaveTimestampLastConnectionInteractor,
    private var getAlertsDBInteractor: GetAlertsDBInteractor,
    private var dateInfoMapper: DateInfoMapper,
    private val tripsManager: TripsManager
) {

    fun doAction(dataObject: DataObject) {
        // Read once per call and reused for the last-connection entry, the posted date, the
        // dashboard interactor and every saveSignalInteractor call, so all records made from one
        // message share one time.
        val timestampActual = System.currentTimeMillis()
        // The connected VIN may be null, and that interactor then skips saving; the formatted time
        // is still posted below.
        saveTimestampLastConnectionInteractor.doAction(
            dataPlugManager.dataPlugView.vinCarConnected.value,
            timestampActual
        )
        dataPlugManager.subscriptionReceivedDataObject.timestampLastConnection.postValue(
            dateInfoMapper.map(timestampActual)
        )
        dataObject.let {
            // The url ids are looked up by name on every call, and the first equal branch wins; an
            // unknown url runs no branch, but the last-connection time above has already been
            // saved and posted.
            when (it.url) {
                DongleSignalsManager.getInstance().getUrlId("DrivingTime").toInt() -> {
                    // The size check guards getElement(0) for logging only; an empty object is
                    // still mapped, posted and saved.
                    if (dataObject.size() > 0) {
                        Log.d("DP_SIGNAL", "DRIVING_TIME " + dataObject.getElement(0).value)
                        Log.e("LOG_DONGLE", "DRIVING_TIME" + dataObject.getElement(0).value)
                    }
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedDrivingTime.postValue(
                        dataObjectMapper.map(dataObject)
                    )
                    saveDrivingTimeInteractor.doAction(dataObject)
                }
                DongleSignalsManager.getInstance().getUrlId("Odometer").toInt() -> {
                    if (dataObject.size() > 0) {
                        Log.d("DP_SIGNAL", "ODOMETER " + dataObject.getElement(0).value)
                        Log.e("LOG_DONGLE", "ODOMETER" + dataObject.getElement(0).value)
                    }
                    // Mapped once and reused for both the trip update and the posted value.
                    val odometerMapped = dataObjectMapper.map(dataObject)
                    //Odometer
                    val connectionState =
                        dataPlugManager.dataPlugView.stateConnection.value
                    if (connectionState == DataPlugStateConstants.CONNECTED) {
                        val vin = ApplicationUtils.getFavouriteVin()
                        vin?.let {
                            if (vin.isNotEmpty()) {
                                tripsManager.createOrUpdateTrip(
                                    it,
                                    odometerMapped.value?.toDoubleOrNull()
                                )
                            }
                        }
                    }
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedOdometer.postValue(
                        odometerMapped
                    )
                    // The element names to store are listed here; the timestamp, the VIN read from
                    // the dongle and the dongle serial number tag the record.
                    saveSignalInteractor.doAction(
                        dataObject,
                        listOf("Odometer"),
                        timestampActual,
                        "", dataPlugManager.vINfromDataPlug,
                        dataPlugManager.dongleSerialNumber
                    )

                }
                DongleSignalsManager.getInstance().getUrlId("FuelLevel").toInt() -> {
                    if (dataObject.size() > 0) {
                        Log.d("DP_SIGNAL", "FUEL_LEVEL " + dataObject.getElement(0).value)
                        Log.e("LOG_DONGLE", "FUEL_LEVEL" + dataObject.getElement(0).value)
                    }
                    // Only the "FuelLiters" element feeds the trip; its odometer argument is null.
                    val fuelObjectMapped = dataObjectMapper.mapWithDataElementUrl(
                        dataObject,
                        "FuelLiters"
                    )
                    //FuelLevel
                    val connectionState =
                        dataPlugManager.dataPlugView.stateConnection.value
                    if (connectionState == DataPlugStateConstants.CONNECTED) {
                        val vin = ApplicationUtils.getFavouriteVin()
                        vin?.let {
                            if (vin.isNotEmpty()) {
                                tripsManager.createOrUpdateTrip(
                                    it,
                                    null,
                                    fuelObjectMapped.value?.toDoubleOrNull()
                                )
                            }
                        }
                    }
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedFuelLevel.postValue(
                        fuelObjectMapped
                    )
                    // The percentage is mapped again from the same object, this time by its
                    // "FuelRelative" element.
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedFuelPercentage.postValue(
                        dataObjectMapper.mapWithDataElementUrl(
                            dataObject,
                            "FuelRelative"
                        )
                    )
                    // Both fuel elements are stored from this single message.
                    saveSignalInteractor.doAction(
                        dataObject,
                        listOf("FuelLiters", "FuelRelative"),
                        timestampActual,
                        "FuelLiters", dataPlugManager.vINfromDataPlug,
                        dataPlugManager.dongleSerialNumber
                    )
                }
                DongleSignalsManager.getInstance()
                    .getUrlId("FuelConsumption").toInt() -> {
                    // Each log has its own size check, so a one-element message writes only the
                    // debug line and an empty one writes neither.
                    if (dataObject.size() > 0)
                        Log.d("DP_SIGNAL", "FUEL_CONSUMPTION " + dataObject.getElement(0).value)
                    if (dataObject.size() > 1)
                        Log.e("LOG_DONGLE", "FUEL_CONSUMPTION" + dataObject.getElement(1).value)
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedFuelConsumption.postValue(
                        dataObjectMapper.map(dataObject)
                    )

                    saveSignalInteractor.doAction(
                        dataObject,
                        listOf("AverageValuePerMileage"),
                        timestampActual,
                        "AverageValuePerMileage", dataPlugManager.vINfromDataPlug,
                        dataPlugManager.dongleSerialNumber
                    )

                }
                DongleSignalsManager.getInstance()
                    .getUrlId("Dashboardindicators").toInt() -> {
                    if (dataObject.size() > 0) {
                        Log.d("DP_SIGNAL", "DASHBOARD_INDICATORS " + dataObject.getElement(0).value)
                        Log.e("LOG_DONGLE", "Dashboardindicators" + dataObject.getElement(0).value)
                    }
                    //Dashboardindicators
                    manageDashboardIndicatorsInteractor.setCurrentTimeInMillis(timestampActual)
                    // Its time is set on the line above before this call, so indicator records use
                    // this message's timestamp; alerts are reloaded only when its listener fires.
                    manageDashboardIndicatorsInteractor.doAction(
                        dataObject,
                        object : GeneralTaskWithParamsInteractor.LoadDataListener<Boolean> {
                            // The Boolean result is ignored, null included; any callback triggers
                            // the alert reload.
                            override fun onLoadData(it: Boolean?) {
                                getAlertsFromDB()
                            }

                        }
                    )
                }
                DongleSignalsManager.getInstance()
                    .getUrlId("CruisingRange").toInt() -> {
                    if (dataObject.size() > 0)
                        Log.d("DP_SIGNAL", "CRUISING_RANGE " + dataObject.getElement(0).value)
                    val cruisingMapped = dataObjectMapper.map(dataObject)
                    // The check compares text, so only the exact string "0.0" is skipped, with no
                    // post and no save; a null value or "0" passes.
                    if (cruisingMapped.value != "0.0") {
                        if (dataObject.size() > 0)
                            Log.e("LOG_DONGLE", "CRUISING_RANGE" + dataObject.getElement(0).value)

                        //CruisingRange
                        dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedAutonomy
                            .postValue(cruisingMapped)
                        saveSignalInteractor.doAction(
                            dataObject,
                            listOf("CruisingRange"),
                            timestampActual,
                            "CruisingRange", dataPlugManager.vINfromDataPlug,
                            dataPlugManager.dongleSerialNumber
                        )
                    }
                }
                DongleSignalsManager.getInstance()
                    .getUrlId("Service").toInt() -> {
                    // The four service values are only posted; this branch saves nothing and
                    // leaves the trip alone.
                    if (dataObject.size() > 0)
                        Log.d("DP_SIGNAL", "SERVICE " + dataObject.getElement(0).value)
                    //Service
                    val mileageSinceLastMileageBasedService = dataObjectMapper.mapWithDataElementUrl(
                        dataObject,
                        "MileageSinceLastMileageBasedService"
                    )
                    val timeSinceLastTimeBasedService = dataObjectMapper.mapWithDataElementUrl(
                        dataObject,
                        "TimeSinceLastTimeBasedService"
                    )
                    val nextChangeDaysService = dataObjectMapper.mapWithDataElementUrl(
                        dataObject,
                        "NextChangeDays"
                    )
                    val nextChangeMileageService = dataObjectMapper.mapWithDataElementUrl(
                        dataObject,
                        "NextChangeMilage"
                    )
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedMileageSinceLastService.postValue(
                        mileageSinceLastMileageBasedService
                    )
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedTimeSinceLastService.postValue(
                        timeSinceLastTimeBasedService
                    )
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedNextChangeDays.postValue(
                        nextChangeDaysService
                    )
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedNextChangeMileage.postValue(
                        nextChangeMileageService
                    )
                }
            }
        }
    }

    /**
     * A null list from storage is dropped, leaving the last posted alerts in place; a non-null
     * list is copied with toMutableList before it is posted.
     */
    internal fun getAlertsFromDB() {
        getAlertsDBInteractor.doAction(
            object : GeneralStorageDBInteractor.LoadDataListener<List<AlertEntity>?> {
                override fun onLoadData(list: List<AlertEntity>?) {
                    list?.let {
                        dataPlugManager.subscriptionReceivedDataObject.subscriptionAlerts.postValue(
                            it.toMutableList()
                        )
                    }
                }
            }
        )
    }
}
