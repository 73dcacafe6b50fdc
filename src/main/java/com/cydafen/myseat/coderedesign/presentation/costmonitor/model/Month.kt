package com.cydafen.myseat.coderedesign.presentation.costmonitor.model

/**
 * A calendar month; id is its 1-based number, as the annual report's month ids are.
 */
enum class Month(val id: Int) {
    JANUARY(1),
    FEBRUARY(2),
    MARCH(3),
    APRIL(4),
    MAY(5),
    JUNE(6),
    JULY(7),
    AUGUST(8),
    SEPTEMBER(9),
    OCTOBER(10),
    NOVEMBER(11),
    DECEMBER(12);

    companion object {
        fun getMonthFromId(id: Int): Month = values().first { it.id == id }
    }
}
