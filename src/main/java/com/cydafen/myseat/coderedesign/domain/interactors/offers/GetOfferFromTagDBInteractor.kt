/*
 * Looks up a single offer by its tag through OfferManager, run through the
 * GeneralStorageDBWithParamsInteractor base.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.offers

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.OfferEntity
import com.cydafen.myseat.oldcode.controller.OfferManager

class GetOfferFromTagDBInteractor(private val offerManager: OfferManager)
    : GeneralStorageDBWithParamsInteractor<String?, OfferEntity>() {

    /**
     * A null tag is passed on as-is, and a null result means no offer was returned.
     */
    override fun taskToExecuteInBackground(param: String?): OfferEntity? {
        return offerManager.getOfferFromTag(param)
    }
}
