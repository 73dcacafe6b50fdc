/*
 * Forwards the month and vehicle parameter to the repository that BaseGetParamWSInteractor holds
 * from the constructor. The request and the grouping by category come from that repository.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.costmonitor

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.general.BaseGetParamWSInteractor
import com.cydafen.myseat.coderedesign.domain.model.MonthlyExpenseParam
import com.cydafen.myseat.coderedesign.domain.model.MonthlyExpenses
import com.cydafen.myseat.coderedesign.domain.repository.costmonitor.GetMonthlyExpensesRepository

import kotlinx.coroutines.flow.Flow

/**
 * Use case for one month's expenses of a vehicle, by category.
 */
class GetMonthlyExpensesInteractor(getMonthlyExpensesRepository: GetMonthlyExpensesRepository) :
    BaseGetParamWSInteractor<MonthlyExpenseParam, MonthlyExpenses, GetMonthlyExpensesRepository>(getMonthlyExpensesRepository) {

    /**
     * Each call goes to the repository; the Resource values in the flow reach the caller without
     * change.
     */
    override suspend fun getData(param: MonthlyExpenseParam): Flow<Resource<MonthlyExpenses>> {
        return repository.getData(param)
    }
}
