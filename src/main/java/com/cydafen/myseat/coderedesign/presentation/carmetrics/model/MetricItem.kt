/*
 * Row model for a selectable metric: its type, display value, mutable selection state and click
 * callback. It is not a data class, so equality compares instances.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics.model

import com.cydafen.myseat.coderedesign.presentation.carmetrics.enum_.MetricType

class MetricItem(val type: MetricType, val value: String, var selected: Boolean, val onClick: () -> Unit)
