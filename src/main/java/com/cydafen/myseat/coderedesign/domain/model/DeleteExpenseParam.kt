/*
 * Identifies an expense by id; completeValue defaults to false when it is not given.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class DeleteExpenseParam(
        val expenseId: String,
        val completeValue: Boolean = false
)
