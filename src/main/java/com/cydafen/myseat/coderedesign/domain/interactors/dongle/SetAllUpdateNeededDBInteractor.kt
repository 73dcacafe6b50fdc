/*
 * Passes the Boolean parameter to DongleInfoManager.updateAllShowedNotifications as the base
 * class's background task and returns that call's Boolean result.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.oldcode.controller.DongleInfoManager

class SetAllUpdateNeededDBInteractor : GeneralStorageDBWithParamsInteractor<Boolean, Boolean>() {

    override fun taskToExecuteInBackground(paramForTask: Boolean):Boolean {
        return DongleInfoManager.updateAllShowedNotifications(paramForTask)
    }

}
