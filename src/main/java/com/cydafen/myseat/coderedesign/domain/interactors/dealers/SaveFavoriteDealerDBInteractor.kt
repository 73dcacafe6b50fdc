package com.cydafen.myseat.coderedesign.domain.interactors.dealers

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.oldcode.controller.DealerManager

/**
 * Stores the dealer as the user's favourite; true once it is the favourite.
 */
class SaveFavoriteDealerDBInteractor : GeneralStorageDBWithParamsInteractor<DealerEntity, Boolean>() {

    override fun taskToExecuteInBackground(param: DealerEntity): Boolean {
        DealerManager.saveFavoriteDealer(param)
        return DealerManager.getFavouriteDealer()?.partnerId == param.partnerId
    }
}
