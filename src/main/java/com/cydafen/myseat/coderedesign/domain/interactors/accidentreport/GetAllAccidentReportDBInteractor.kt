/*
 * Returns the accident reports as listed by AccidentReportManager.getAllAccidentReports inside the
 * storage interactor's background task. Unlike the by-id interactors, it takes no parameter.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.accidentreport

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.AccidentReportEntity
import com.cydafen.myseat.oldcode.controller.AccidentReportManager

class GetAllAccidentReportDBInteractor: GeneralStorageDBInteractor<List<AccidentReportEntity>>() {
    override fun taskToExecuteInBackground(): List<AccidentReportEntity> {
        return AccidentReportManager.getAllAccidentReports()
    }
}
