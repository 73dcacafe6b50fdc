/*
 * Turns location updates into a saved parking record. doAction starts the fused location manager,
 * and each location it reports goes to saveCurrentLocation. That method loads the current parking,
 * merges the location in through ConvertLocationParkingMapper, saves the result with
 * SaveParkingInfoDBInteractor and sends an analytics event. When the save completes, a broadcast
 * announces the change and a shared-preferences flag marks the parking menu notification to be
 * shown. getLastParkingObjectSaved reads the stored record directly instead.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.parking

import android.content.Context
import android.content.Intent
import android.location.Location
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.presentation.kpis.KpiManager
import com.cydafen.myseat.coderedesign.presentation.location.FusedLocationSeatManager
import com.cydafen.myseat.coderedesign.presentation.location.LocationSeatManager
import com.cydafen.myseat.coderedesign.presentation.utils.ConvertLocationParkingMapper
import com.cydafen.myseat.database.entities.ParkingEntity
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.utils.Log
import java.util.Date
import java.util.concurrent.TimeUnit

class ObtainLocationAndStoreParkingDBInteractor(
    private val fusedLocationSeatManager: FusedLocationSeatManager,
    private val saveParkingInfoDBInteractor: SaveParkingInfoDBInteractor,
    private val getParkingInfoDBInteractor: GetParkingInfoDBInteractor,
    private val convertLocationParkingMapper: ConvertLocationParkingMapper,
    private val getParkingInfoAsyncDBInteractor: GetParkingInfoAsyncDBInteractor,
    private var seatSharedPreferences: ISeatSharedPreferences,
    private val kpiManager: KpiManager
) : IObtainLocationAndStoreParkingDBInteractor {

    val TAG = "MySeatDatLib_" + ObtainLocationAndStoreParkingDBInteractor::class.java.simpleName

    /**
     * With a null context nothing starts; the same context is captured for the broadcast sent
     * after each save.
     */
    override fun doAction(context: Context?) {

        context?.let {
            fusedLocationSeatManager.initLocation(
                it,
                object : LocationSeatManager.LocationChangeInterface {
                    override fun onLocationChange(location: Location) {
                        saveCurrentLocation(context, location)
                    }

                }
            )
        }
    }

    override fun saveCurrentLocation(context: Context?, location: Location) {
        // The entity is loaded first, so the new location is merged into the existing record and
        // photos and notes are kept.
        getParkingInfoDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<ParkingEntity> {
            override fun onLoadData(result: ParkingEntity?) {
                // The listener type allows null, so nothing is saved or tracked unless a result
                // arrives.
                result?.let {
                    saveParkingInfoInDB(
                        context,
                        convertLocationParkingMapper.convertLocationToParkingEntity(result, location)
                    )
                    // Called right after the save is requested, not from its listener, and it
                    // reads the entity as loaded, not the converted one.
                    trackAutoParking(result)
                }

            }
        })
    }

    /**
     * Synchronous, unlike saveCurrentLocation, and never null because the delegate substitutes an
     * empty entity.
     */
    override fun getLastParkingObjectSaved(): ParkingEntity {
        return getParkingInfoAsyncDBInteractor.doAction()
    }

    private fun saveParkingInfoInDB(context: Context?, parkingEntity: ParkingEntity) {

        saveParkingInfoDBInteractor.doAction(parkingEntity, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit>{
            override fun onLoadData(result: Unit?) {
                // Receivers of this action learn that the parking changed; the extra marks that a
                // location was stored.
                val intent = Intent("com.myseat.app.CHANGE_PARKING")
                intent.putExtra("com.myseat.app.LOCATION_SAVED", true)
                context?.sendBroadcast(intent)
                // Set only in the save listener, so the flag is raised after the save completes.
                seatSharedPreferences.saveBooleanValue("PARKING_MENU_NOTIFICATION_SHOW", true)
                Log.d(TAG, if(parkingEntity.address == null) "null address" else "has address")
            }
        })
    }

    /**
     * Builds a pipe-separated summary: the minutes until the alert when one is set, then the photo
     * count, then the notes flag. For example, an alert 30 minutes ahead with 2 photos and notes
     * gives "30|photo_2|notes_Yes", and with no alert, no photos and no notes it gives
     * "photo_0|notes_No".
     */
    private fun trackAutoParking(parkingEntity: ParkingEntity) {
        var parkingInfo = ""
        // The value is the alert time in epoch milliseconds, as SetAlertParkingInteractor writes
        // it; -1 means no alert was ever set.
        val isParkingSet: Long = SharedPreferencesManager.getLongValue("PARKING_ALERT_ENABLED", -1L)

        // Minutes left until the parking alert, when one is set
        if (isParkingSet > 0) {
            // Reads the key again and subtracts the current time; toMinutes truncates, so an alert
            // 90 seconds ahead gives 1, and an alert already past gives zero or a negative number.
            var alertTimeHours = TimeUnit.MILLISECONDS.toMinutes(
                Date(SharedPreferencesManager.getLongValue("PARKING_ALERT_ENABLED", -1L)).time - Date(
                    System.currentTimeMillis()
                ).time
            ).toString()
            alertTimeHours += "|"
            parkingInfo += alertTimeHours
        }

        parkingInfo += "photo_" + parkingEntity.photosList.size

        // A null notes string and an empty one both count as No.
        if (parkingEntity.notes.isNullOrEmpty()) {
            parkingInfo += "|notes_No"
        } else {
            parkingInfo += "|notes_Yes"
        }

        val data = hashMapOf("screenName" to "Parking",
            "parkingInfo" to parkingInfo)

        // Sends the event name, data map and screen name together with a fixed list of boolean
        // switches that KpiManager interprets.
        kpiManager.trackEvent("addAutoParking", data,
            true, true, false, true, true, false, true, true, false, false, true, null, "Parking")
    }
}
