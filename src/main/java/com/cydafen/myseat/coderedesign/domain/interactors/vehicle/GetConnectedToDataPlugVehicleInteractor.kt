/*
 * Finds the stored vehicle that matches the VIN reported by DataPlugManager. With no VIN, it
 * reports ERROR_CODE_DB_OBJECT_NOT_EXISTS through the error listener. With a VIN, it delegates to
 * GetVehicleByVinDBInteractor and forwards that result to the caller's listener.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_CODE_DB_OBJECT_NOT_EXISTS
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.database.entities.UserVehiclesEntity

class GetConnectedToDataPlugVehicleInteractor(
        private var getVehicleByVinDBInteractor: GetVehicleByVinDBInteractor,
        var dataPlugManager: DataPlugManager
) {

    fun doAction(listener: GeneralStorageDBWithParamsInteractor.LoadDataListener<in UserVehiclesEntity>, listenerError: GeneralStorageDBWithParamsInteractor.LoadErrorListener) {
        if(dataPlugManager.getVINfromDataPlug() == null){
            // This is the only path to the error listener, so a VIN that matches no stored vehicle
            // is not treated as an error.
            listenerError.onErrorData(SeatError.ERROR_CODE_DB_OBJECT_NOT_EXISTS)
        } else {
            // Reads the VIN a second time, and the non-null assertion relies on it still being set
            // after the check. No error listener is passed to the lookup.
            getVehicleByVinDBInteractor.doAction(dataPlugManager.getVINfromDataPlug()!!, object:GeneralStorageDBWithParamsInteractor.LoadDataListener<UserVehiclesEntity> {
                override fun onLoadData(result: UserVehiclesEntity?) {
                    // The result may be null when no vehicle matches the VIN, and it is passed on
                    // as null.
                    listener.onLoadData(result)
                }
            })
        }
    }

}
