/*
 * Pairs a vin with a pin; both have defaults, so either can be omitted.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class CarVinPin(
        val vin : String = "",
        val pin: String = ""
)
