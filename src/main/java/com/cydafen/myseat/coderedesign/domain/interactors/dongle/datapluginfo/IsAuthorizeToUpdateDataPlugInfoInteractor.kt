/*
 * Reports whether the data plug record for a serial number allows an update. A missing record
 * counts as false.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo

import com.cydafen.myseat.database.entities.DongleInfoEntity
import com.cydafen.myseat.oldcode.controller.DongleInfoManager

class IsAuthorizeToUpdateDataPlugInfoInteractor() {

    fun doAction(dataPlugSerialNumber: String): Boolean {
        val info: DongleInfoEntity? = DongleInfoManager.getInfoByDongleSN(dataPlugSerialNumber)
        return info?.authorizeToUpdate ?: false
    }

}
