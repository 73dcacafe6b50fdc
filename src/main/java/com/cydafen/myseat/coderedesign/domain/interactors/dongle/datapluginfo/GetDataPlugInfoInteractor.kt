/*
 * Fetches the stored data plug record of a vehicle as the task of a
 * GeneralStorageDBWithParamsInteractor. It returns null when no record matches.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo

import com.example.security.CryptoUtils
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.DongleInfoEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.DongleInfoManager

class GetDataPlugInfoInteractor : GeneralStorageDBWithParamsInteractor<UserVehiclesEntity, DongleInfoEntity>() {

    override fun taskToExecuteInBackground(userVehiclesEntity: UserVehiclesEntity): DongleInfoEntity? {
        // pinDongle holds the serial encrypted, so it is decrypted before use as the lookup key.
        return DongleInfoManager.getInfoByDongleSN(CryptoUtils.getInstance().decrypt(userVehiclesEntity.pinDongle))
    }

}
