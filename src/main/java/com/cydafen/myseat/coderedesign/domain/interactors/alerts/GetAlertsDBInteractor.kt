/*
 * A storage interactor whose background task only delegates to the old-code alarms manager's
 * synchronous read.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.alerts

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.oldcode.controller.AlarmsManager

/**
 * The active alerts stored in the database, sorted.
 */
class GetAlertsDBInteractor : GeneralStorageDBInteractor<List<AlertEntity>>() {

    override fun taskToExecuteInBackground(): List<AlertEntity> {
        // Sorting and the active filter are the manager's; nothing is filtered or sorted here.
        return AlarmsManager.getAlertsSync()
    }
}
