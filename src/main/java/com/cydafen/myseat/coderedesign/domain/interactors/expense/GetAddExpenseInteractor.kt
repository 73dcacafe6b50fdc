/*
 * Creates a new expense for a vehicle through the web service: doAction builds the add call from
 * the vin and request body and runs it through callWebService, and mapper returns the
 * AddExpensesResponse as received.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.expense

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.expense.ExpenseDataParam
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import com.cydafen.myseat.services.endpoints.response.AddExpensesResponse

class GetAddExpenseInteractor (val vehicleAdapter: VehicleAdapter):
        GeneralWSParamsInteractor <ExpenseDataParam, AddExpensesResponse, AddExpensesResponse>() {

    override fun doAction (expenseData: ExpenseDataParam, listener: LoadDataListener<in AddExpensesResponse>, listenerError: LoadErrorListener) {
        // A null description is replaced with an empty string on the caller's own request object
        // before the call is built.
        if (expenseData.expensesRequest.description == null) {
            expenseData.expensesRequest.description = ""
        }
        val call = vehicleAdapter.addNewExpense(expenseData.vin, expenseData.expensesRequest)
        callWebService(call, listener, listenerError)
    }

    override fun mapper (data : AddExpensesResponse): AddExpensesResponse {
        return data
    }
}
