/*
 * Lists the kinds of home item; HomeItem holds one in its type field.
 */
package com.cydafen.myseat.coderedesign.presentation.home.adapter.model

enum class HomeItemType {
    MAINTENANCE,
    COST_MONITOR,
    CAR_MANUAL,
    WARNINGS,
    STATISTICS
}
