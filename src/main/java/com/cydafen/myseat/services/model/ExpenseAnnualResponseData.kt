/*
 * Wraps the list of per-category annual expense entries as one payload.
 */
package com.cydafen.myseat.services.model

data class ExpenseAnnualResponseData(
    val data: List<ExpenseAnnualCategoryData>
)
