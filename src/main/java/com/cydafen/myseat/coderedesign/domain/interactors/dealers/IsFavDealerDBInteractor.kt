package com.cydafen.myseat.coderedesign.domain.interactors.dealers

import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.oldcode.controller.DealerManager

/**
 * Whether the dealer is the user's favourite (read at once, on the caller's thread).
 */
class IsFavDealerDBInteractor {

    fun doAction(dealerEntity: DealerEntity): Boolean {
        return DealerManager.getFavouriteDealer()?.partnerId == dealerEntity.partnerId
    }
}
