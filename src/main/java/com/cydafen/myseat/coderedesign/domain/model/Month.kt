/*
 * Immutable value of a Long id, a Long total and a Double amount, compared by content.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class Month(
    val id: Long,
    val total: Long,
    val amount: Double
)
