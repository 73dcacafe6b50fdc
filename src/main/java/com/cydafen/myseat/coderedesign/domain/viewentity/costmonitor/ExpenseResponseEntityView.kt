/*
 * Pairs an ExpensesResponseData with a year as an ExpenseItem, so it inherits that class's 0
 * passed to BaseItem.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.costmonitor

import com.cydafen.myseat.services.model.ExpensesResponseData

class ExpenseResponseEntityView(

    val expensesResponseData: ExpensesResponseData,
    var year: Int

) : ExpenseItem()
