/*
 * Bundles a vin and a year into one request argument.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class AnnualExpenseParam(
        val vin: String,
        val year : Int

)
