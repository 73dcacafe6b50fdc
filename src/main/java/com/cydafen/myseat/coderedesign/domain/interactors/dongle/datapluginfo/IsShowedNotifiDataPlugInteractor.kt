/*
 * Reports whether the notification for a data plug serial number has already been shown. With no
 * stored record it answers false, so CheckDPUpdateInteractor may still notify.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo

import com.cydafen.myseat.database.entities.DongleInfoEntity
import com.cydafen.myseat.oldcode.controller.DongleInfoManager

class IsShowedNotifiDataPlugInteractor() {

    fun doAction(dataPlugSerialNumber: String): Boolean {
        val info: DongleInfoEntity? = DongleInfoManager.getInfoByDongleSN(dataPlugSerialNumber)
        return info?.showedNotification ?: false
    }

}
