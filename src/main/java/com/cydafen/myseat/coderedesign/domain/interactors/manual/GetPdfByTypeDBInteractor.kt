/*
 * Loads the stored manual URL entities for a numeric type through VehiclesManager, as the base
 * class's background task.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.manual

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.manual.ManualUrlEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager

class GetPdfByTypeDBInteractor : GeneralStorageDBWithParamsInteractor<Int, List<ManualUrlEntity>>() {

    override fun taskToExecuteInBackground(param: Int): List<ManualUrlEntity> {

        // The manager's list is returned as is, with no filtering or mapping.
        return VehiclesManager.getPdfByType(param)
    }
}
