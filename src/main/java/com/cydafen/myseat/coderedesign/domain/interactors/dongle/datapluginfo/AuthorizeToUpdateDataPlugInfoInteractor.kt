/*
 * Sets the authorizeToUpdate flag on the stored data plug record of a vehicle and saves it.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo

import com.example.security.CryptoUtils
import com.cydafen.myseat.database.entities.DongleInfoEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.DongleInfoManager

class AuthorizeToUpdateDataPlugInfoInteractor() {

    fun doAction(userVehiclesEntity: UserVehiclesEntity, authorize: Boolean) {
        // The vehicle holds its data plug serial encrypted in pinDongle, so it is decrypted to
        // form the lookup key. If no record matches, nothing is stored.
        val info: DongleInfoEntity? =
            DongleInfoManager.getInfoByDongleSN(CryptoUtils.getInstance().decrypt(userVehiclesEntity.pinDongle))
        if (info != null) {
            info.authorizeToUpdate = authorize
            DongleInfoManager.storeInfo(info)
        }
    }

}
