package com.cydafen.myseat.coderedesign.domain.interactors.alerts

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.oldcode.controller.AlarmsManager

/**
 * Resets every stored alert to inactive and not sent.
 */
class RemoveAlertsDBInteractor : GeneralStorageDBInteractor<Unit>() {

    override fun taskToExecuteInBackground() {
        AlarmsManager.removeAlerts()
    }
}
