/*
 * Declares a web-service interactor typed for monthly expenses, taking an ExpenseEntityView and
 * producing ExpensesResponseDataMonthly through GeneralWSParamsInteractor.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.costmonitor.ExpenseEntityView
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import com.cydafen.myseat.services.model.ExpensesResponseDataMonthly

class GetExpensesMonthlyWSInteractor(val vehicleAdapter: VehicleAdapter): GeneralWSParamsInteractor<ExpenseEntityView,ExpensesResponseDataMonthly,ExpensesResponseDataMonthly>() {
    override fun doAction(
        param: ExpenseEntityView,
        listener: LoadDataListener<in ExpensesResponseDataMonthly>,
        listenerError: LoadErrorListener
    ) {

    }

    /**
     * Identity mapping: the response type and the result type are the same, so the input is
     * returned unchanged.
     */
    override fun mapper(data: ExpensesResponseDataMonthly): ExpensesResponseDataMonthly {
        return data
    }
}
