/*
 * Submits an edited expense to the vehicle web service: doAction builds the update call from the
 * expense id and request body and passes it with both listeners to callWebService, and mapper
 * hands the response back unchanged, so listeners receive the raw EditExpensesResponse.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.expense

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.expense.ExpenseEditDataParam
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import com.cydafen.myseat.services.endpoints.response.EditExpensesResponse

class EditExpenseInteractor (val vehicleAdapter: VehicleAdapter):
        GeneralWSParamsInteractor <ExpenseEditDataParam, EditExpensesResponse, EditExpensesResponse>() {

    override fun doAction (expenseData: ExpenseEditDataParam, listener: LoadDataListener<in EditExpensesResponse>, listenerError: LoadErrorListener) {
        val call = vehicleAdapter.updateExpense(expenseData.expenseId, expenseData.expensesRequest)
        callWebService(call, listener, listenerError)
    }

    override fun mapper (data : EditExpensesResponse): EditExpensesResponse {
        return data
    }
}
