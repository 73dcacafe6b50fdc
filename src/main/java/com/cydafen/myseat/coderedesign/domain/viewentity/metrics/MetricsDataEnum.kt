/*
 * Names the two metrics periods, MONTHLY and YEARLY, used by parameters.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.metrics

enum class MetricsDataEnum {
    MONTHLY, YEARLY
}
