package com.cydafen.myseat.services.model

import com.cydafen.myseat.services.endpoints.response.BaseError
import com.google.gson.annotations.SerializedName

/**
 * The monthly expenses answer. Its callers read responseData without a null check.
 */
class ExpensesResponseDataMonthly(
    @SerializedName("responseData")
    val responseData: ExpensesResponseDataMonthlyData
) : BaseError()
