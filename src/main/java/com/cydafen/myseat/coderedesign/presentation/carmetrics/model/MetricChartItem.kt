/*
 * One chart point: a value tied to a week span given by start and end Long values.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics.model

data class MetricChartItem(val value: Double, val startWeek: Long, val endWeek: Long)
