/*
 * Mutable vin, year and month for trips; equality is by identity.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.metrics

class TripsDataParam(
        var vin: String,
        var year: Int,
        var month: Int,

    )
