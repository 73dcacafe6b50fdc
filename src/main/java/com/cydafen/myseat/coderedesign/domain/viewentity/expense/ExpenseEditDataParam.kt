/*
 * Pairs an expense id string with an ExpensesRequest as one BaseItem parameter; unlike
 * ExpenseDataParam, it carries no vin.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.expense

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem
import com.cydafen.myseat.services.endpoints.request.ExpensesRequest

data class ExpenseEditDataParam(
    var expenseId:String,
    var expensesRequest: ExpensesRequest):BaseItem()
