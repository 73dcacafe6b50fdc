/*
 * Mutable vin, year and month holder; a plain class, so equality is by identity.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.metrics

class AverageSpeedParam(
        var vin: String,
        var year: Int,
        var month: Int,

        )
