/*
 * Retrofit endpoints for a vehicle's expenses: a monthly listing and an annual listing by VIN,
 * plus deletion of a single expense by id. Every call yields a Flow of Resource wrapping a
 * nullable body.
 */
package com.cydafen.myseat.coderedesign.data.api

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.services.model.DeleteExpenseResponse
import com.cydafen.myseat.services.model.ExpensesAnnualResponse
import com.cydafen.myseat.services.model.ExpensesResponseDataMonthly
import kotlinx.coroutines.flow.Flow
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path

interface CostMonitorService {
    @GET("/api/v2/my-car/{vin}/expenses/year/{year}/month/{month}")
    fun getExpenses(
        @Path("vin") vin: String,
        @Path("year") year: Int,
        @Path("month") month: Int
    ): Flow<Resource<ExpensesResponseDataMonthly?>>

    /**
     * The Boolean is written into the path as the literal segment true or false.
     */
    @DELETE("/api/v1/my-car/expenses/{expenseId}/complete/{completeValue}")
    fun deleteExpense(
        @Path("expenseId") expenseId: String,
        @Path("completeValue") completeValue: Boolean
    ): Flow<Resource<DeleteExpenseResponse?>>

    /**
     * Overloads the monthly getExpenses; dropping the month selects the annual endpoint and its
     * ExpensesAnnualResponse type.
     */
    @GET("/api/v2/my-car/{vin}/expenses/year/{year}")
    fun getExpenses(
        @Path("vin") vin: String,
        @Path("year") year: Int,
    ): Flow<Resource<ExpensesAnnualResponse?>>
}
