/*
 * Fetches a vehicle's expenses for one year through VehicleAdapter, with the request and the
 * listener callbacks left to GeneralWSParamsInteractor.callWebService.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.costmonitor.ExpenseEntityView
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import com.cydafen.myseat.services.endpoints.response.ExpensesResponse

class GetExpensesYearlyWSInteractor(val vehicleAdapter: VehicleAdapter): GeneralWSParamsInteractor<ExpenseEntityView,ExpensesResponse,ExpensesResponse>() {

    override fun doAction(
        param: ExpenseEntityView,
        listener: LoadDataListener<in ExpensesResponse>,
        listenerError: LoadErrorListener
    ) {
        // Only the vin and year fields of the ExpenseEntityView are used to build the request.
        val call = vehicleAdapter.getExpenses(param.vin,param.year)
        super.callWebService(call,listener,listenerError)
    }

    /**
     * Identity mapping, since the response and result types are both ExpensesResponse.
     */
    override fun mapper(data: ExpensesResponse): ExpensesResponse {
        return data
    }

}
