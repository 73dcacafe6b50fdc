/*
 * Returns the stored data plug record for a vehicle, decrypting its pinDongle to get the serial.
 * It is a direct call, without the GeneralStorageDBWithParamsInteractor wrapper that
 * GetDataPlugInfoInteractor uses.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo

import com.example.security.CryptoUtils
import com.cydafen.myseat.database.entities.DongleInfoEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.DongleInfoManager

class GetDataPlugInfoSyncInteractor {

    fun doAction(userVehiclesEntity: UserVehiclesEntity): DongleInfoEntity? {
        return DongleInfoManager.getInfoByDongleSN(CryptoUtils.getInstance().decrypt(userVehiclesEntity.pinDongle))
    }

}
