/*
 * Returns whatever record DongleInfoManager.getFirstDataPlugInfo gives, or null, and needs no
 * lookup key.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo

import com.cydafen.myseat.database.entities.DongleInfoEntity
import com.cydafen.myseat.oldcode.controller.DongleInfoManager

class GetFirstDataPlugInfoInteractor() {

    fun doAction(): DongleInfoEntity? {

        return DongleInfoManager.getFirstDataPlugInfo()

    }

}
