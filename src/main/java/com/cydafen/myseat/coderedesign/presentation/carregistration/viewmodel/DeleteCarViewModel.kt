/*
 * Removes a user's vehicle in stages: a web service delete by VIN, then a local database delete,
 * then cleanup of alerts, the stored car PIN, dongle info and dongle metrics. Completion is
 * reported through deleteVehicleResponse. Each stage starts only from the previous stage's success
 * callback, so a failed web call leaves local data untouched and posts an error instead. If the
 * vehicle manager still holds the vehicle after the database delete, a timed retry removes it and
 * posts completion later. unpairCarInService and unPairCar run parts of the same cleanup without
 * deleting the vehicle.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel

import androidx.lifecycle.MutableLiveData

import com.example.security.CryptoUtils
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.RemoveAlertsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.service.RestartServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.DeleteVehicleDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.DeleteVehicleWSInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.database.managers.DongleMetricsManager
import com.cydafen.myseat.oldcode.controller.DongleInfoManager
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager

import java.util.Timer
import java.util.TimerTask

class DeleteCarViewModel(
    private val deleteCarWSInteractor: DeleteVehicleWSInteractor,
    private val deleteCarDBInteractor: DeleteVehicleDBInteractor,
    private val restartServiceInteractor: RestartServiceInteractor,
    private val removeAlertsDBInteractor: RemoveAlertsDBInteractor,
    private val dongleMetricsManager: DongleMetricsManager
) :
    GeneralViewModel() {


    /**
     * Receives true once deletion finishes; nothing here ever posts false, because failures go to
     * errorMutable instead.
     */
    var deleteVehicleResponse = MutableLiveData<Boolean>()

    fun deleteCar(userVehiclesEntityView: UserVehiclesEntityView) {

        deleteCarWSInteractor.doAction(userVehiclesEntityView.userVehiclesEntity.vin,
            object : GeneralWSParamsInteractor.LoadDataListener<Unit> {
                override fun onLoadData(result: Unit?) {
                    deleteCarDBInteractor.doAction(userVehiclesEntityView,
                        object :
                            GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
                            override fun onLoadData(result: Unit?) {

                                // Alerts are cleared only when the deleted vehicle was paired; see
                                // resetAllAlerts.
                                resetAllAlerts(userVehiclesEntityView)

                                deleteCarPin(userVehiclesEntityView.userVehiclesEntity.vin)
                                deleteDongleInfoDataBase(userVehiclesEntityView.userVehiclesEntity)

                                //If the vehicle is still stored, it repeats the delete.
                                if (VehiclesManager.getVehicleByVin(userVehiclesEntityView.userVehiclesEntity.vin) != null) {
                                    // The retry posts completion itself after its delay, so true
                                    // is not posted here in this branch.
                                    repeatDelete(userVehiclesEntityView)
                                } else
                                    deleteVehicleResponse.postValue(true)

                                // Runs straight after either branch, so the metrics are already
                                // gone before a scheduled retry fires.
                                dongleMetricsManager.removeDongleMetricsByVin(userVehiclesEntityView.userVehiclesEntity.vin)
                            }
                        })
                }
            },

            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    // The incoming error is discarded, so observers see the same fixed code and
                    // message for any web failure.
                    errorMutable.postValue(
                        SeatError(
                            1,
                            "Vehicle delete error"
                        )
                    )
                }
            })
    }

    /**
     * Removes the vehicle at once. After 4000 milliseconds on a Timer thread it removes the
     * vehicle again if it is still found, then posts true whether or not that second removal was
     * needed.
     */
    internal fun repeatDelete(userVehiclesEntityView: UserVehiclesEntityView) {
        VehiclesManager.removeVehicleById(userVehiclesEntityView.userVehiclesEntity)
        // Check again after a delay and remove the vehicle if it is still stored
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (VehiclesManager.getVehicleByVin(userVehiclesEntityView.userVehiclesEntity.vin) != null)
                    VehiclesManager.removeVehicleById(userVehiclesEntityView.userVehiclesEntity)
                deleteVehicleResponse.postValue(true)
                // Cancelling from inside the task ends the timer's background thread after this
                // single run.
                timer.cancel()
            }
        }, 4000)
    }

    fun unpairCarInService(userVehiclesEntityView: UserVehiclesEntityView?) {
        // Nothing happens for a null view, a null entity or a pairing flag other than true; only a
        // paired vehicle restarts the service with false and has its alerts cleared.
        val isCarPaired = userVehiclesEntityView?.userVehiclesEntity?.isPaired
        if (isCarPaired != null) {
            if (userVehiclesEntityView?.userVehiclesEntity?.isPaired == true) {
                restartServiceInteractor.doAction(false)
                resetAllAlerts(userVehiclesEntityView)
            }
        }
    }

    /**
     * Starts removal of stored alerts only for a paired vehicle. The listener ignores the result,
     * so callers cannot wait for the removal to finish or detect when it ends.
     */
    internal fun resetAllAlerts(userVehiclesEntityView: UserVehiclesEntityView?) {
        if (userVehiclesEntityView?.userVehiclesEntity != null) {
            if (userVehiclesEntityView.userVehiclesEntity.isPaired == true) {
                removeAlertsDBInteractor.doAction(
                    object : GeneralStorageDBInteractor.LoadDataListener<Unit> {
                        override fun onLoadData(result: Unit?) {
                        }
                    })

            }
        }

    }

    internal fun deleteCarPin(vin: String) {
        SharedPreferencesManager.deleteOldCarPin(vin)
    }

    private fun deleteDongleInfoDataBase(vehicle: UserVehiclesEntity) {
        // The stored dongle PIN is decrypted to get the serial number that keys the dongle info
        // records.
        val decryptedDongleSerie = CryptoUtils.getInstance().decrypt(vehicle.pinDongle)
        DongleInfoManager.deleteInfoByDongleSN(decryptedDongleSerie)
    }

    /**
     * Clears the car PIN and dongle info while leaving the vehicle itself, its alerts and its
     * metrics in place.
     */
    fun unPairCar(userVehiclesEntityView: UserVehiclesEntityView){
        deleteCarPin(userVehiclesEntityView.userVehiclesEntity.vin)
        deleteDongleInfoDataBase(userVehiclesEntityView.userVehiclesEntity)
    }


}
