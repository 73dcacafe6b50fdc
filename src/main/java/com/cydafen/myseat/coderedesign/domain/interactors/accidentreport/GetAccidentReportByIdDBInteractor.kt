/*
 * Fetches a single accident report for an integer id in the storage interactor's background task.
 * It goes straight to the accident report DAO from DatabaseHelper rather than through
 * AccidentReportManager.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.accidentreport

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.DatabaseHelper
import com.cydafen.myseat.database.entities.AccidentReportEntity

class GetAccidentReportByIdDBInteractor: GeneralStorageDBWithParamsInteractor<Int, AccidentReportEntity>() {
    override fun taskToExecuteInBackground(param: Int): AccidentReportEntity {
        val databaseHelper = DatabaseHelper.getHelper()
        return databaseHelper.accidentReportDao.queryForId(param)
    }
}
