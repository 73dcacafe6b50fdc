package com.cydafen.myseat.coderedesign.domain.interactors.dealers

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.oldcode.controller.DealerManager

/**
 * The dealers whose name, address, zip code or city contain the text.
 */
class GetDealesByNameDBInteractor : GeneralStorageDBWithParamsInteractor<String, List<DealerEntity>?>() {

    override fun taskToExecuteInBackground(param: String): List<DealerEntity>? {
        return DealerManager.getDealersByName(param)
    }
}
