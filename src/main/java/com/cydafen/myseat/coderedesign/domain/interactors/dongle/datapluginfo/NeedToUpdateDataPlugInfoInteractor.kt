/*
 * Records on the stored data plug record whether it needs an update, then saves it.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo

import com.cydafen.myseat.database.entities.DongleInfoEntity
import com.cydafen.myseat.oldcode.controller.DongleInfoManager

class NeedToUpdateDataPlugInfoInteractor() {
    fun doAction(dataPlugSerialNumber: String, needUpdate: Boolean) {

        // An unknown serial number is ignored, and no record is created for it.
        val info: DongleInfoEntity? = DongleInfoManager.getInfoByDongleSN(dataPlugSerialNumber)
        if (info != null) {
            info.needToUpdate = needUpdate
            DongleInfoManager.storeInfo(info)
            return
        }

    }

}
