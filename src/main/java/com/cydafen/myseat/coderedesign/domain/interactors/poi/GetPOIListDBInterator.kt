/*
 * Loads the stored point-of-interest list as the background task of GeneralStorageDBInteractor.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.poi

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.POIEntity
import com.cydafen.myseat.oldcode.controller.POIManager

/**
 * Interactor to retrieve the list of POI in background
 */
class GetPOIListDBInterator : GeneralStorageDBInteractor<List<POIEntity>>() {
    /**
     * Returns the list from POIManager as is, with no filtering or mapping.
     */
    override fun taskToExecuteInBackground(): List<POIEntity> {
        return POIManager.getPOIList();
    }
}
