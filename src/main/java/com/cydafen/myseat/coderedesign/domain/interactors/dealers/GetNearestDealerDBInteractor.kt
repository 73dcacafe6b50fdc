package com.cydafen.myseat.coderedesign.domain.interactors.dealers

import android.location.Location
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.oldcode.controller.DealerManager

/**
 * The stored dealer nearest to the location, or null when there is none.
 */
class GetNearestDealerDBInteractor : GeneralStorageDBWithParamsInteractor<Location, DealerEntity>() {

    override fun taskToExecuteInBackground(param: Location): DealerEntity? {
        return DealerManager.getNearestDealer(param)
    }
}
