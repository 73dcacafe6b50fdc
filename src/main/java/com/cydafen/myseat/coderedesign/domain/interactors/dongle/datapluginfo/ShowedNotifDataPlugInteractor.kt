/*
 * Sets the showedNotification flag on the stored record of a data plug serial number and saves it.
 * CheckDPUpdateInteractor sets it to true after sending its notification. If there is no record,
 * nothing changes.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo

import com.cydafen.myseat.database.entities.DongleInfoEntity
import com.cydafen.myseat.oldcode.controller.DongleInfoManager

class ShowedNotifDataPlugInteractor() {

    fun doAction(dataPlugSerialNumber: String, showedNotification: Boolean) {
        val info: DongleInfoEntity? = DongleInfoManager.getInfoByDongleSN(dataPlugSerialNumber)
        if (info != null) {
            info.showedNotification = showedNotification
            DongleInfoManager.storeInfo(info)

        }
    }

}
