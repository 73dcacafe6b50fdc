/*
 * Reports whether a delete-expense call succeeded by checking the response data.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.services.model.DeleteExpenseResponse

class CostMonitorDeleteExpenseMapper :
    GeneralMapperOneWay<DeleteExpenseResponse, Boolean> {
    /**
     * Null and empty responseData both map to false; any non-empty content maps to true.
     */
    override fun mapTo(value: DeleteExpenseResponse) = (value.responseData.orEmpty()).isNotEmpty()
}
