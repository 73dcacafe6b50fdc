/*
 * Loads one month's expenses for a vin by passing the three-argument getExpenses result to the
 * base class's getMappedFlow. The base class is typed to map an ExpensesResponseDataMonthly into
 * MonthlyExpenses through the constructor's mapper.
 */
package com.cydafen.myseat.coderedesign.data.costmonitor

import com.cydafen.myseat.coderedesign.data.api.CostMonitorService
import com.cydafen.myseat.coderedesign.data.base.BaseDataGetWSRepository
import com.cydafen.myseat.coderedesign.data.mapper.CostMonitorMonthlyExpenseMapper
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.model.MonthlyExpenseParam
import com.cydafen.myseat.coderedesign.domain.model.MonthlyExpenses
import com.cydafen.myseat.coderedesign.domain.repository.costmonitor.GetMonthlyExpensesRepository
import com.cydafen.myseat.services.model.ExpensesResponseDataMonthly

import kotlinx.coroutines.flow.Flow

/**
 * The mapper goes only to the base class, and service stays as a property for getData.
 */
class GetMonthlyExpensesRepositoryImpl(
    mapper: CostMonitorMonthlyExpenseMapper, private val service: CostMonitorService
) :
    BaseDataGetWSRepository<ExpensesResponseDataMonthly, MonthlyExpenses>(mapper), GetMonthlyExpensesRepository {

    override suspend fun getData(parameter: MonthlyExpenseParam): Flow<Resource<MonthlyExpenses>> {
        // Adding month selects the three-argument getExpenses overload. The annual repository
        // calls the overload that takes only vin and year.
        return getMappedFlow(
            service.getExpenses(
                parameter.vin, parameter.year, parameter.month
            )
        )
    }


}
