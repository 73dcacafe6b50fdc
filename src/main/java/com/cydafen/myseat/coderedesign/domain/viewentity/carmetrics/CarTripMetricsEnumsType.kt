package com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics

/**
 * Kinds of trip metric.
 */
enum class CarTripMetricsEnumsType {
    DISTANCE,
    CONSUME,
    VEL_AVERAGE,
    /**
     * NONE is not a metric kind itself, but exhaustive when expressions over this enum must still
     * cover it.
     */
    NONE
}
