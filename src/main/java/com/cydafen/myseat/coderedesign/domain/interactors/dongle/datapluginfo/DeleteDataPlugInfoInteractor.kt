/*
 * Deletes the stored data plug record for a given serial number. It runs as the task of a
 * GeneralStorageDBWithParamsInteractor that takes a String and returns Unit.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.oldcode.controller.DongleInfoManager

class DeleteDataPlugInfoInteractor : GeneralStorageDBWithParamsInteractor<String, Unit>() {

    override fun taskToExecuteInBackground(dataPlugSerialNumber: String) {
        DongleInfoManager.deleteInfoByDongleSN(dataPlugSerialNumber)
    }

}
