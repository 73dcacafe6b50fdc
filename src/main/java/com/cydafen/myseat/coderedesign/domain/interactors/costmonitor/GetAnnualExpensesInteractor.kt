/*
 * Forwards the year and vehicle parameter to the repository that BaseGetParamWSInteractor holds
 * from the constructor. Building the request and mapping the answer are both done there.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.costmonitor

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.general.BaseGetParamWSInteractor
import com.cydafen.myseat.coderedesign.domain.model.AnnualExpenseParam
import com.cydafen.myseat.coderedesign.domain.model.AnnualExpenses
import com.cydafen.myseat.coderedesign.domain.repository.costmonitor.GetAnnualExpensesRepository

import kotlinx.coroutines.flow.Flow

/**
 * Use case for one year's expenses of a vehicle, by category and month.
 */
class GetAnnualExpensesInteractor(getAnnualExpensesRepository: GetAnnualExpensesRepository) :
    BaseGetParamWSInteractor<AnnualExpenseParam, AnnualExpenses, GetAnnualExpensesRepository>(getAnnualExpensesRepository) {

    /**
     * Each call goes to the repository; the Resource values in the flow reach the caller without
     * change.
     */
    override suspend fun getData(param: AnnualExpenseParam): Flow<Resource<AnnualExpenses>> {
        return repository.getData(param)
    }
}
