/*
 * Parameterised fetch: getData(MonthlyExpenseParam) suspends and returns a Flow of
 * Resource<MonthlyExpenses>, inherited unchanged from the base contract.
 */
package com.cydafen.myseat.coderedesign.domain.repository.costmonitor

import com.cydafen.myseat.coderedesign.domain.model.MonthlyExpenseParam
import com.cydafen.myseat.coderedesign.domain.model.MonthlyExpenses
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetParamWSRepository

interface GetMonthlyExpensesRepository :
    BaseGetParamWSRepository<MonthlyExpenseParam, MonthlyExpenses>
