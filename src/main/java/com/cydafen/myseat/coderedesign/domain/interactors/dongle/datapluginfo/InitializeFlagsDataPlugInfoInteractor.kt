/*
 * Clears the authorizeToUpdate, needToUpdate and showedNotification flags on a data plug record
 * and saves it. It can also record the database version.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo

import com.cydafen.myseat.database.entities.DongleInfoEntity
import com.cydafen.myseat.oldcode.controller.DongleInfoManager

class InitializeFlagsDataPlugInfoInteractor() {

    fun doAction(dongleSerialNumber: String, dbVersion: Int? = null) {
        val info: DongleInfoEntity? = DongleInfoManager.getInfoByDongleSN(dongleSerialNumber)
        if (info != null) {
            info.authorizeToUpdate = false
            info.needToUpdate = false
            info.showedNotification = false
            // Only a positive version is written, and it is stored as text. For example, 3 becomes
            // "3", while null, 0 or -1 leave the old value.
            if (dbVersion != null && dbVersion > 0) info.databaseVersion = dbVersion.toString()
            DongleInfoManager.storeInfo(info)
        }
    }

}
