package com.cydafen.myseat.coderedesign.domain.interactors.dealers

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.oldcode.controller.DealerManager

/**
 * The user's favourite dealer, or null when none is chosen.
 */
class GetFavoriteDealerDBInteractor : GeneralStorageDBInteractor<DealerEntity>() {

    override fun taskToExecuteInBackground(): DealerEntity? {
        return DealerManager.getFavouriteDealer()
    }
}
