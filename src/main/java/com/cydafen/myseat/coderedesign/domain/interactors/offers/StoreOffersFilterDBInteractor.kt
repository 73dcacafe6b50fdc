/*
 * Stores the chosen vehicle and its VIN response as the offers filter, through a static
 * VehiclesManager call.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.offers

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.OffersFilterEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager

class StoreOffersFilterDBInteractor
    : GeneralStorageDBWithParamsInteractor<OffersFilterEntity, Unit>() {

    override fun taskToExecuteInBackground(param: OffersFilterEntity) {
        // Only the nested userVehiclesEntity and vinResponse are forwarded; other fields of the
        // filter entity are not stored here.
        VehiclesManager.storeOffersFilter(param.userVehicleEntityView.userVehiclesEntity,param.vinResponse)
    }
}
