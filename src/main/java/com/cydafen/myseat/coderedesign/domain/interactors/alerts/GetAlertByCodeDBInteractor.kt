package com.cydafen.myseat.coderedesign.domain.interactors.alerts

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.oldcode.controller.AlarmsManager

/**
 * The stored alert with the given code, or null when none has it.
 */
class GetAlertByCodeDBInteractor : GeneralStorageDBWithParamsInteractor<Int, AlertEntity?>() {

    override fun taskToExecuteInBackground(param: Int): AlertEntity? {
        return AlarmsManager.getAlertByCode(param)
    }
}
