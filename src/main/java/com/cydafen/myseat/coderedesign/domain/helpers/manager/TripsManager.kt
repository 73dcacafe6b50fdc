/*
 * Keeps one trip in memory from its start readings through its GPS points to its close, then
 * stores it and uploads every stored trip. createOrUpdateTrip starts the trip only once both a
 * start distance and a start fuel are non-zero. Starting stamps the start time, creates the
 * database row, reads the vehicle's fuel price and asks for locations every LOCATION_TIME_INTERVAL
 * ms. onLocationChanged appends points to the trip. closeTrip stops locations and saves the trip
 * once; the save callback resets the in-memory trip and sends all stored trips to the web service.
 * The tripEntity and tripSent fields are state shared by these calls and their async callbacks.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.manager

import android.util.Log

import com.cydafen.myseat.coderedesign.domain.helpers.manager.location.DomainLocationManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.location.TripLocationManager
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.CreateTripDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.DeleteSentTripDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.DeleteTripDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetAllTripsDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.SendTripDataWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.UpdateTripDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleByVinDBInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.TripRequestMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.database.entities.TripEntity
import com.cydafen.myseat.database.entities.TripPointEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.services.endpoints.response.TripsResponse

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Responsible to manage All trips data
 */
class TripsManager(private val createTripDataInteractor: CreateTripDataInteractor,
                   private val updateTripDataInteractor: UpdateTripDataInteractor,
                   private val getAllTripsDataInteractor: GetAllTripsDataInteractor,
                   private val deleteTripDataInteractor: DeleteTripDataInteractor,
                   private val deleteSentTripDataInteractor: DeleteSentTripDataInteractor,
                   private val sendTripDataWSInteractor: SendTripDataWSInteractor,
                   private val getVehicleByVinDBInteractor: GetVehicleByVinDBInteractor,
                   private val tripRequestMapper: TripRequestMapper,
                   private val domainLocationManager: DomainLocationManager,
                   private val tripLocationManager: TripLocationManager) : DomainLocationListener {

    companion object {
        /**
         * 0.0 marks a reading or coordinate that is not set; it is compared against start
         * distance, start fuel and point coordinates.
         */
        private const val DEFAULT_DOUBLE = 0.0

        /**
         * Milliseconds between trip location requests, so 5000L asks for a point every 5 seconds.
         */
        const val LOCATION_TIME_INTERVAL = 5000L
    }

    /**
     * Replaced by a new TripEntity in clearTrip, so a reference taken earlier from getTripEntity
     * keeps pointing at the old trip.
     */
    private var tripEntity: TripEntity = TripEntity()
    /**
     * Becomes true when closeTrip begins saving, so a second closeTrip does not save again;
     * clearTrip sets it back to false.
     */
    private var tripSent = false

    fun getTripEntity(): TripEntity {
        return tripEntity
    }

    /**
     * Readings can arrive over several calls. For example, (vin, 120.0, null) sets distanceStart
     * but leaves fuelStart at 0.0, so the trip can't start. A later (vin, null, 40.0) makes both
     * non-zero and calls initTrip. After that, each call writes its values into distanceEnd and
     * fuelEnd instead, and the latest call wins.
     */
    fun createOrUpdateTrip(vinCarConnected: String, startKm: Double? = null, startFuel: Double? = null) {
        // A trip that already has an end time is discarded, so the following check sees a fresh
        // entity.
        if (tripEntity.endTimeMillis != 0L) {
            clearTrip()
            tripSent = false
        }

        if (tripEntity.startTimeMillis == 0L) {
            startKm?.let { tripEntity.distanceStart = it }
            startFuel?.let { tripEntity.fuelStart = it }

            // A genuine reading of exactly 0.0 keeps the trip from starting, because it looks the
            // same as one that is not set.
            if (tripEntity.distanceStart != DEFAULT_DOUBLE && tripEntity.fuelStart != DEFAULT_DOUBLE) {
                Log.d("DP_TRIP", "START distance:${tripEntity.distanceStart} fuel:${tripEntity.fuelStart}")
                initTrip(vinCarConnected)
            } else {
                Log.d("DP_TRIP", "CAN'T START distance:${tripEntity.distanceStart} fuel:${tripEntity.fuelStart}")
            }
        } else if (tripEntity.endTimeMillis == 0L) {
            startKm?.let { tripEntity.distanceEnd = it }
            startFuel?.let { tripEntity.fuelEnd = it }
        }
    }

    /**
     * Before initTrip gives positions a list, points are dropped instead of added.
     */
    fun addPositionToCurrentTrip(tripPointEntity: TripPointEntity){
        if(tripEntity.positions != null) tripEntity.addPosition(tripPointEntity)
    }

    private fun initTrip(vinCarConnected: String) {
        // The fields are set before createTripInDb, so the stored row carries the start time, vin
        // and category.
        tripEntity.apply {
            startTimeMillis = System.currentTimeMillis()
            vin = vinCarConnected
            positions = ArrayList()
            category = "PERSONAL"
        }
        createTripInDb(tripEntity)
        // The fuel price arrives in a callback and is written into whatever tripEntity holds at
        // that moment.
        getFuelCostFromDb(vinCarConnected)
        tripLocationManager.requestTripLocations(LOCATION_TIME_INTERVAL)
    }

    /**
     * Location updates stop on every call, but the saving part runs only once per trip.
     */
    fun closeTrip() {
        tripLocationManager.stopTripLocations()

        if (!tripSent) {
            // drop positions when none of them has a real location
            if (tripEntity.positions.isNullOrEmpty() || tripEntity.positions!!.all { it.latitude == DEFAULT_DOUBLE && it.longitude == DEFAULT_DOUBLE }) {
                // reset list
                tripEntity.positions = ArrayList()
            }

            // Set before the async update, so repeated calls made before the callback returns do
            // not start a second save.
            tripSent = true

            updateTripInDb()
        }
    }

    /**
     * Only a true result is logged; a null or false result passes silently.
     */
    fun removeBadTripsFromDb() {
        deleteTripDataInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<Boolean?> {
            override fun onLoadData(result: Boolean?) {
                if (result == true) {
                    Log.d(TripsManager::class.java.simpleName, "Bad trips removed")
                }
            }
        })
    }

    private fun createTripInDb(newTripEntity: TripEntity) {
        Log.d("DP_TRIP", "CREATE")
        createTripDataInteractor.doAction(newTripEntity, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<TripEntity?> {
            override fun onLoadData(result: TripEntity?) {
                if (result != null) {
                    Log.d(TripsManager::class.java.simpleName, "Trip created")
                }
            }
        })
    }

    /**
     * If no vehicle matches the vin, fuelCost keeps its existing value.
     */
    private fun getFuelCostFromDb(vinCarConnected: String) {
        getVehicleByVinDBInteractor.doAction(vinCarConnected, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<UserVehiclesEntity?> {
            override fun onLoadData(result: UserVehiclesEntity?) {
                result?.let {
                    tripEntity.fuelCost = result.fuelPrice
                }
            }
        })
    }

    private fun updateTripInDb() {
        Log.d("DP_TRIP", "CLOSE")
        updateTripDataInteractor.doAction(tripEntity, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<TripEntity?> {
            override fun onLoadData(result: TripEntity?) {
                if (result != null) {
                    Log.d(TripsManager::class.java.simpleName, "Trip updated")
                }
                // The trip is reset whatever the update returned, so the next createOrUpdateTrip
                // starts from an empty entity.
                clearTrip()

                // This uploads every trip in the database, not only the one just closed.
                sendTripsToWS()
            }
        })
    }

    private fun clearTrip() {
        tripEntity = TripEntity()
        tripSent = false
    }

    private fun sendTripsToWS() {
        getAllTripsDataInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<List<TripEntity>?> {
            override fun onLoadData(result: List<TripEntity>?) {
                // The upload loop runs in a GlobalScope coroutine, and each trip is sent on its
                // own with its own listeners.
                GlobalScope.launch {
                result?.forEach {
                    sendTripDataWSInteractor.doAction(tripRequestMapper.mapTo(it), object : GeneralWSParamsInteractor.LoadDataListener<TripsResponse> {
                        override fun onLoadData(result: TripsResponse?) {
                            if (result != null) {
                                Log.d(TripsManager::class.java.simpleName, "Trip sent to BE")
                                // A trip is deleted by its id only after the service returns a
                                // non-null response. Trips that fail stay stored and are sent
                                // again after the next close.
                                deleteSentTripDataInteractor.doAction(it.id, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Boolean> {
                                    override fun onLoadData(result: Boolean?) {
                                        Log.d(TripsManager::class.java.simpleName, "Remove sent trip")
                                    }
                                })
                            }
                        }
                    }, object : GeneralWSParamsInteractor.LoadErrorListener {
                        override fun onError(error: SeatError) {
                            Log.d(TripsManager::class.java.simpleName, "Sending trip to BE caused an error: $error")
                        }
                    })
                }
            }}
        })
    }

    /**
     * A null position is still recorded, as a point at 0.0, 0.0. If every point of the trip is
     * like that, closeTrip replaces the positions with an empty list.
     */
    override fun onLocationChanged(position: Position?) {
        Log.d("[Trip]Position", "${position?.latitude.toString()}, ${position?.longitude.toString()}")
        if(position != null) {
            val tripPointEntity = TripPointEntity()
            tripPointEntity.latitude = position.latitude
            tripPointEntity.longitude = position.longitude
            // Links the point to the current trip entity. addPositionToCurrentTrip then decides
            // whether the point is kept.
            tripPointEntity.tripEntity = tripEntity
            addPositionToCurrentTrip(tripPointEntity)
        }
        else {
            val tripPointEntity = TripPointEntity()
            tripPointEntity.latitude = 0.0
            tripPointEntity.longitude = 0.0
            tripPointEntity.tripEntity = tripEntity
            addPositionToCurrentTrip(tripPointEntity)
        }
    }
}
