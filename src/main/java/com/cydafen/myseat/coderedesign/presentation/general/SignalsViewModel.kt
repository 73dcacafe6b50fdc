/*
 * Loads one vehicle's stored dongle signals, alerts and last-connection timestamps from local
 * storage, and home data and monthly average speed from remote services. Each result is pushed
 * into LiveData fields on dataPlugManager.subscriptionReceivedDataObject, which screens observe.
 * getSignalsStored is the main entry point and fans out to the other loaders for one vehicle.
 * getHomeData chains several calls: on success it saves the response and refreshes average speed,
 * and on error it creates home data. Every LiveData write uses postValue, so callbacks may run on
 * any thread and observers see the value later on the main thread.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import androidx.lifecycle.LifecycleOwner

import com.google.gson.Gson
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.GetAlertsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.RemoveAlertsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.GetSignalsFromDbInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.GetTimestampLastConnectionAlertsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.GetTimestampLastConnectionInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.CreateHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetAverageSpeedInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.SaveSignalsFromServiceInDbInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.UpdateHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.SubscriptionReceivedData
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.metrics.AverageSpeedParam
import com.cydafen.myseat.coderedesign.domain.viewentity.metrics.HomeData
import com.cydafen.myseat.coderedesign.presentation.utils.VehicleUtils
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.database.entities.DongleMetricsEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.Log
import com.cydafen.myseat.services.endpoints.response.CreateHomeDataResponse
import com.cydafen.myseat.services.endpoints.response.GetAverageSpeedResponse
import com.cydafen.myseat.services.endpoints.response.GetHomeDataResponse
import com.cydafen.myseat.services.endpoints.response.UpdateHomeDataResponse

import java.util.Calendar

/**
 * Screen-facing state holder for dongle metrics; the dataPlugManager passed to the base class is
 * what every method below writes into.
 */
class SignalsViewModel(private val getSignalsFromDbInteractor: GetSignalsFromDbInteractor,
                       private val getTimestampLastConnectionInteractor: GetTimestampLastConnectionInteractor,
                       private val getTimestampLastConnectionAlertsInteractor: GetTimestampLastConnectionAlertsInteractor,
                       private val getAlertsDBInteractor: GetAlertsDBInteractor,
                       private val removeAlertsDBInteractor: RemoveAlertsDBInteractor,
                       private val createHomeDataInteractor: CreateHomeDataInteractor,
                       private val updateHomeDataInteractor: UpdateHomeDataInteractor,
                       private val getHomeDataInteractor: GetHomeDataInteractor,
                       private val getAverageSpeedInteractor: GetAverageSpeedInteractor,
                       private val saveSignalsFromServiceInDbInteractor: SaveSignalsFromServiceInDbInteractor,
                       private val vehicleUtils: VehicleUtils,
                       dataPlugManager: DataPlugManager) :
    GeneralDataPlugViewModel(dataPlugManager) {

    /**
     * The order is: alert state first when vehicleUtils reports the vehicle was never paired, then
     * stored metrics, the timestamp, alert state again, and finally the remote average speed. Each
     * step only posts to its own LiveData, so one step finishing late does not block the others.
     */
    fun getSignalsStored(userVehicle: UserVehiclesEntity) {

        if(!vehicleUtils.wasVehiclePaired(userVehicle)) {
            getSignalsByVehicle(userVehicle)
        }

        getSignals(userVehicle.vin)

        getTimestampLastConnection(userVehicle)

        getSignalsByVehicle(userVehicle)

        getAverageSpeed(userVehicle.vin)
    }

    fun getTimestampLastConnectionOfMyFavVehicle() {
        // Uses the favourite VIN from ApplicationUtils instead of a passed vehicle; doAction
        // returns its value directly, so it is posted synchronously here.
        dataPlugManager.subscriptionReceivedDataObject.timestampLastConnection.postValue(getTimestampLastConnectionInteractor.doAction(ApplicationUtils.getFavouriteVin()))
    }

    private fun getTimestampLastConnection(userVehicle: UserVehiclesEntity) {
        dataPlugManager.subscriptionReceivedDataObject.timestampLastConnection.postValue(getTimestampLastConnectionInteractor.doAction(userVehicle.vin))
        Log.d("UPDATE PUT TIME STAMP", "${dataPlugManager.subscriptionReceivedDataObject.timestampLastConnection.value}")
    }

    fun getTimestampLastConnectionAlertsOfMyFavVehicle() {
        // Same pattern as the timestamp above, but it fills the separate alerts timestamp field.
        dataPlugManager.subscriptionReceivedDataObject.timestampLastConnectionAlerts.postValue(getTimestampLastConnectionAlertsInteractor.doAction(ApplicationUtils.getFavouriteVin()))
    }

    private fun getSignals(vin: String) {
        // The interactor keeps the VIN as its own state, so setVin must run before doAction or the
        // query uses whatever VIN was set last.
        getSignalsFromDbInteractor.setVin(vin)
        getSignalsFromDbInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<DongleMetricsEntity?> {
            override fun onLoadData(result: DongleMetricsEntity?) {
                // A null row posts nothing, so observers keep showing whatever values they already
                // had.
                result?.let {
                    // All five metrics share the row id, with -1 when it is null, and pass null as
                    // the third argument. For example, a row with id null and totalDistance 1200
                    // posts (-1, 1200, null) to the odometer field.
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedOdometer.postValue(SubscriptionReceivedData(it.id ?: -1, it.totalDistance, null))
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedFuelConsumption.postValue(SubscriptionReceivedData(it.id ?: -1, it.fuelConsumption, null))
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedFuelLevel.postValue(SubscriptionReceivedData(it.id ?: -1, it.fuelLiters, null))
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedFuelPercentage.postValue(SubscriptionReceivedData(it.id ?: -1, it.fuelPercentage, null))
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedAutonomy.postValue(SubscriptionReceivedData(it.id ?: -1, it.autonomy, null))
                }
            }
        })
    }

    fun getAlerts() {
        getAlertsDBInteractor.doAction(

            object : GeneralStorageDBInteractor.LoadDataListener<List<AlertEntity>?> {
                override fun onLoadData(result: List<AlertEntity>?) {

                    result?.let {
                        // Serialises the whole alert list with Gson on every load, so the cost
                        // grows with the number of stored alerts.
                        Log.e("LOG_DONGLE", "ALERTS " + Gson().toJson(it))
                        // Posts a new mutable list built from the result rather than the result
                        // object itself.
                        dataPlugManager.subscriptionReceivedDataObject.subscriptionAlerts.postValue(it.toMutableList())
                    }

                }
            }
        )
    }

    private fun getSignalsByVehicle(userVehicle: UserVehiclesEntity) {
        Log.e("LOG_DONGLE", "VEHICLE PAIRED " + userVehicle.isPaired)
        // Unpaired vehicles get null posted to alerts so observers clear them; only paired
        // vehicles read alerts from the database.
        if(!userVehicle.isPaired) {
            dataPlugManager.subscriptionReceivedDataObject.subscriptionAlerts.postValue(null)
        }
        else {
            getAlerts()
        }
    }

    fun resetDataPlugAlerts() {
        // Delegates entirely to resetData on the shared subscription object, which holds all the
        // fields this class posts to.
        dataPlugManager.subscriptionReceivedDataObject.resetData()
    }

    fun resetAllAlerts() {

        // Deletes stored alerts, but the callback is empty, so subscriptionAlerts keeps its
        // current value until getAlerts or a reset posts something new.
        removeAlertsDBInteractor.doAction(
            object : GeneralStorageDBInteractor.LoadDataListener<Unit?> {
                override fun onLoadData(result: Unit?) {

                }
            }
        )
    }

    private fun createHomeData(homeData: HomeData) {
        // Only reached from the getHomeData error path; both outcomes are just logged and no
        // LiveData is touched.
        createHomeDataInteractor.doAction(
            homeData,
            object : GeneralWSParamsInteractor.LoadDataListener<CreateHomeDataResponse?> {
                override fun onLoadData(result: CreateHomeDataResponse?) {

                    Log.d("createHomeData", "SERVICE OK")
                }
            },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    Log.d("createHomeData", "SERVICE ERROR")
                }
            }
        )
    }

    fun updateHomeData(homeData: HomeData) {
        // Results are only logged; callers get no success or failure signal back.
        updateHomeDataInteractor.doAction(
            homeData,
            object : GeneralWSParamsInteractor.LoadDataListener<UpdateHomeDataResponse?> {
                override fun onLoadData(result: UpdateHomeDataResponse?) {
                    Log.d("updateHomeData", "SERVICE OK")
                }
            },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    Log.d("updateHomeData", "SERVICE ERROR")
                }
            }
        )
    }

    fun getHomeData(vin: String) {
        // On success the response is persisted and average speed is requested again; on failure a
        // fresh record is created for this VIN.
        getHomeDataInteractor.doAction(
            vin,
            object : GeneralWSParamsInteractor.LoadDataListener<GetHomeDataResponse?> {
                override fun onLoadData(result: GetHomeDataResponse?) {
                    Log.d("getHomeData", "SERVICE OK")

                    result?.let {
                        // The save is tied to both the VIN and the manager's current dongle serial
                        // number; a null result skips saving but still runs the steps below.
                        saveSignalsFromServiceInDbInteractor.doAction(it, vin, dataPlugManager.dongleSerialNumber)
                    }

                    // Clears the average speed before the new request, so observers briefly see
                    // null rather than the previous vehicle's or month's figure.
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedAverageSpeed.postValue(null)

                    getAverageSpeed(vin)

                }
            },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    Log.d("getHomeData", "SERVICE ERROR")
                    // Creates a record holding only the VIN; getHomeData is not retried, so stored
                    // signals are not refreshed in this pass.
                    createHomeData(HomeData(vin))
                }
            }
        )

    }

    private fun getAverageSpeed(vin: String) {
        // Builds the request for the current calendar month. Calendar.MONTH is zero-based, so in
        // March get returns 2 and the request carries 3.
        val param = AverageSpeedParam(
            vin,
            Calendar.getInstance().get(Calendar.YEAR),
            Calendar.getInstance().get(Calendar.MONTH) + 1
        )

        getAverageSpeedInteractor.doAction(
            param,
            object : GeneralWSParamsInteractor.LoadDataListener<GetAverageSpeedResponse?> {
                override fun onLoadData(result: GetAverageSpeedResponse?) {
                    Log.d("getAverageSpeed", "SERVICE OK")
                    result?.let {
                        // The speed is posted as text via toString; a null response leaves the
                        // field unchanged.
                        dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedAverageSpeed.postValue(it.data.averageSpeed.toString())
                    }
                }
            },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    // On failure an empty string is posted, which differs from the null that
                    // getHomeData posts while a request is pending.
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedAverageSpeed.postValue(
                        ""
                    )
                    Log.d("getAverageSpeed", "SERVICE ERROR")
                }
            }
        )

    }

    /**
     * Detaches the owner from the six fields named below, all shared through dataPlugManager;
     * other fields on the subscription object keep that owner's observers.
     */
    fun removeAllObservers(owner: LifecycleOwner) {
        dataPlugManager.dataPlugView.vinCarConnected.removeObservers(owner)
        dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedFuelLevel.removeObservers(owner)
        dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedFuelConsumption.removeObservers(owner)
        dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedOdometer.removeObservers(
            owner
        )
        dataPlugManager.subscriptionReceivedDataObject.timestampLastConnection.removeObservers(owner)
        dataPlugManager.subscriptionReceivedDataObject.subscriptionAlerts.removeObservers(owner)
    }
}
