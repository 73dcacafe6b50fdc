/*
 * Fetches the first expense through VehicleAdapter.getFirstExpense and returns the response as
 * received, using GeneralWSParamsInteractor for the call and callbacks.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import com.cydafen.myseat.services.endpoints.response.ExpenseResponse

class GetFirstExpenseWSInteractor(val vehicleAdapter: VehicleAdapter): GeneralWSParamsInteractor<String,ExpenseResponse,ExpenseResponse>() {

    override fun doAction(
        param: String,
        listener: LoadDataListener<in ExpenseResponse>,
        listenerError: LoadErrorListener
    ) {
        // The String parameter is the only input to the request and is passed without checks.
        val call = vehicleAdapter.getFirstExpense(param)
        super.callWebService(call,listener,listenerError)
    }

    /**
     * Identity mapping, since the response and result types are both ExpenseResponse.
     */
    override fun mapper(data: ExpenseResponse): ExpenseResponse {
        return data
    }

}
