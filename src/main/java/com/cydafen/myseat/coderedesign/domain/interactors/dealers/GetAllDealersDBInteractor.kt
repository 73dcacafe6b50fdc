/*
 * Reads all dealers from the old-code dealer manager in the storage base's background task. No
 * filter or order is applied here.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dealers

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.oldcode.controller.DealerManager

/**
 * Every stored dealer.
 */
class GetAllDealersDBInteractor : GeneralStorageDBInteractor<List<DealerEntity>>() {

    override fun taskToExecuteInBackground(): List<DealerEntity> {
        return DealerManager.getAllDealers()
    }
}
