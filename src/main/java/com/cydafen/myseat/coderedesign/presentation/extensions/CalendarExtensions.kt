package com.cydafen.myseat.coderedesign.presentation.extensions

import java.util.Calendar

/**
 * the Calendars difference in months (days are ignored)
 */
fun Calendar.getMonthDiff(calendar: Calendar): Int {
    // Example: year difference 1, months 0 and 10 give 1*12 + 0 - 10 = 2. The result is negative
    // when this is earlier.
    return (this.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) * 12 + this.get(Calendar.MONTH) - calendar.get(Calendar.MONTH)
}

/**
 * tests if the difference between the calendars is more than 'numYearsLimit' years
 */
fun Calendar.hasMoreThanNumYearsDiff(calendar: Calendar, numYearsLimit: Int): Boolean {
    val yearDiff = this.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)
    val monthDiff = this.get(Calendar.MONTH) - calendar.get(Calendar.MONTH)
    val dayAfter = this.get(Calendar.DAY_OF_MONTH) > calendar.get(Calendar.DAY_OF_MONTH)

    // Exactly numYearsLimit years to the day is not more, but one day later is. A negative
    // monthDiff only matters when the years match.
    return (yearDiff > numYearsLimit) || (yearDiff == numYearsLimit && monthDiff >= 1) || (yearDiff == numYearsLimit && monthDiff == 0 && dayAfter==true)
}
