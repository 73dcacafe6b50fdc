/*
 * Loads one year's expenses for a vin by handing the two-argument getExpenses result of the
 * service to the base class's getMappedFlow. The base class is typed to turn an
 * ExpensesAnnualResponse into AnnualExpenses using the mapper passed to the constructor. Apart
 * from that overload and those types, it matches the monthly repository.
 */
package com.cydafen.myseat.coderedesign.data.costmonitor

import com.cydafen.myseat.coderedesign.data.api.CostMonitorService
import com.cydafen.myseat.coderedesign.data.base.BaseDataGetWSRepository
import com.cydafen.myseat.coderedesign.data.mapper.CostMonitorAnnualExpenseMapper
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.model.AnnualExpenseParam
import com.cydafen.myseat.coderedesign.domain.model.AnnualExpenses
import com.cydafen.myseat.coderedesign.domain.repository.costmonitor.GetAnnualExpensesRepository
import com.cydafen.myseat.services.model.ExpensesAnnualResponse

import kotlinx.coroutines.flow.Flow

/**
 * Repository implementation returning a [Flow] of resources with AnnualExpenses to the
 * UI layer. Expenses are filtered by year, specified in AnnualExpenseParam.
 */
class GetAnnualExpensesRepositoryImpl(
    mapper: CostMonitorAnnualExpenseMapper, private val service: CostMonitorService
) :
    BaseDataGetWSRepository<ExpensesAnnualResponse, AnnualExpenses>(mapper), GetAnnualExpensesRepository {

    /**
     * Only vin and year are read from the parameter, so the call selects the getExpenses overload
     * without a month.
     */
    override suspend fun getData(parameter: AnnualExpenseParam): Flow<Resource<AnnualExpenses>> {
        // The service call is evaluated first, and its result is then wrapped by the base class
        // into a Flow of Resource.
        return getMappedFlow(
            service.getExpenses(
                parameter.vin, parameter.year
            )
        )
    }

}
