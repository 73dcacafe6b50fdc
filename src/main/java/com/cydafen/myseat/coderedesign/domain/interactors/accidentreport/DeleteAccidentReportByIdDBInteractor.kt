/*
 * Deletes one accident report by its integer id in the storage interactor's background task,
 * delegating to AccidentReportManager and returning no result.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.accidentreport

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.oldcode.controller.AccidentReportManager

class DeleteAccidentReportByIdDBInteractor: GeneralStorageDBWithParamsInteractor<Int, Unit>() {
    override fun taskToExecuteInBackground(param: Int) {
        AccidentReportManager.deleteAccidentReportById(param)
    }
}
