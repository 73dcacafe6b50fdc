/*
 * Defines the four metrics the car metrics screens can show. Each one pairs a drawable icon with
 * string keys for its title and its unit.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics.enum_

import com.cydafen.myseat.R

/**
 * title and measure hold string keys, not display text, so they must be resolved before they are
 * shown.
 */
enum class MetricType(val icon: Int, val title: String, val measure: String) {
    TRIP(R.drawable.ic_trip, "myseat_newci_text_newMetrics_trips", ""),
    DISTANCE_TRAVELLED(
        R.drawable.ic_distance,
        "myseat_newci_text_newMetrics_distance_travelled",
        "myseat_newci_text_newMetrics_distance_unit"
    ),
    AVERAGE_CONSUMPTION(
        R.drawable.ic_consumption,
        "myseat_newci_text_newMetrics_average_consumption",
        "myseat_newci_text_newMetrics_average_consumption_unit"
    ),
    AVERAGE_SPEED(
        R.drawable.ic_speed,
        "myseat_newci_text_newMetrics_average_speed",
        "myseat_newci_text_newMetrics_speed_unit"
    )
}
