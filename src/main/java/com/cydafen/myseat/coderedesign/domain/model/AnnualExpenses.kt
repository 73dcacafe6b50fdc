/*
 * Wraps the list of per-category annual expense summaries as one value.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class AnnualExpenses(val data: List<AnnualExpenseCategory>)
