/*
 * Summary statistics for display, with every value held as a String.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics.model

data class StatisticsInfoDataModel(
    val monthlyDistance: String, val avgConsumption: String,
    val avgSpeed: String, val tripsNumber: String
)
