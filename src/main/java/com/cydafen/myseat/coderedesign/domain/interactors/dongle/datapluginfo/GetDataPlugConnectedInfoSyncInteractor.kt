/*
 * Looks up the stored record for the data plug whose serial number DataPlugManager currently
 * holds, reading it directly in the calling code.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.database.entities.DongleInfoEntity
import com.cydafen.myseat.oldcode.controller.DongleInfoManager

class GetDataPlugConnectedInfoSyncInteractor(val dataPlugManager: DataPlugManager) {

    fun doAction(): DongleInfoEntity? {
        // With no serial in the manager there is nothing to look up, so null is returned without
        // querying.
        return if (dataPlugManager.dongleSerialNumber != null) {
            DongleInfoManager.getInfoByDongleSN(dataPlugManager.dongleSerialNumber)
        } else null

    }

}
