/*
 * Holds a vehicle VIN and a year, with month null unless given.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.costmonitor

class ExpenseEntityView(
    var vin: String, var year: Int, var month: Int? = null
)
