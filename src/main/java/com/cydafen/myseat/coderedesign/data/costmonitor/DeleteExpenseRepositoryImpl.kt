/*
 * Deletes an expense by passing the result of the service's deleteExpense to the base class's
 * getMappedFlow. The base class is typed to pair a DeleteExpenseResponse with a Boolean result and
 * holds the mapper given at construction.
 */
package com.cydafen.myseat.coderedesign.data.costmonitor

import com.cydafen.myseat.coderedesign.data.api.CostMonitorService
import com.cydafen.myseat.coderedesign.data.base.BaseDataGetWSRepository
import com.cydafen.myseat.coderedesign.data.mapper.CostMonitorDeleteExpenseMapper
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.model.DeleteExpenseParam
import com.cydafen.myseat.coderedesign.domain.repository.costmonitor.DeleteExpenseRepository
import com.cydafen.myseat.services.model.DeleteExpenseResponse

import kotlinx.coroutines.flow.Flow

/**
 * The mapper is only forwarded to the base class and is not kept as a property, while service is
 * kept for setData.
 */
class DeleteExpenseRepositoryImpl(
    mapper: CostMonitorDeleteExpenseMapper, private val service: CostMonitorService
) :
    BaseDataGetWSRepository<DeleteExpenseResponse, Boolean>(mapper), DeleteExpenseRepository {

    override suspend fun setData(data: DeleteExpenseParam): Flow<Resource<Boolean>> {
        // The deleteExpense argument is evaluated before getMappedFlow is called, with both
        // expenseId and completeValue from the parameter.
        return getMappedFlow(
            service.deleteExpense(data.expenseId, data.completeValue)
        )
    }
}
