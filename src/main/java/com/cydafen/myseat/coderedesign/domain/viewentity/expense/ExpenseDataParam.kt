/*
 * Bundles a vin string with an ExpensesRequest as a single BaseItem parameter object.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.expense

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem
import com.cydafen.myseat.services.endpoints.request.ExpensesRequest

data class ExpenseDataParam(
    var vin:String,
    var expensesRequest: ExpensesRequest):BaseItem()
