/*
 * Lists the two cost monitor periods, monthly and yearly.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.costmonitor

enum class CostmonitorDataEnum {
    MONTHLY,
    YEARLY
}
