/*
 * Date and time helpers for spinners, notifications and cost-monitor text. Companion functions
 * build month and year spinner entries from the first metric's timestamp up to now, look up locale
 * month names, and parse or format fixed string patterns. Instance methods need a DateUtils object
 * and answer questions about days, elapsed time and day boundaries. Time zones differ between
 * helpers: some use the device default, while getCurrentMonth, getCurrentYear and the cost-monitor
 * parsers read fields in UTC, so mixing them near midnight or month end can give different days or
 * months.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.LocalDate

class DateUtils {

    companion object {

        /**
         * Example accepted input: "Tue Mar 05 10:00:00 +0000 2024".
         */
        private const val COST_MONITOR_LONG_DATE_FORMAT = "EEE MMM dd HH:mm:ss Z yyyy"
        private const val COST_MONITOR_SPINNER_LONG_DATE_FORMAT = "dd/MM/yyyy HH:mm:ss Z"
        private const val FULL_MONTH_YEAR_FORMAT = "MMMM yyyy"

        /**
         * Offsets the current time by whole minutes: 30 gives 1,800,000 ms later, and a negative
         * value moves back in time.
         */
        fun getCalendarPlusMinutes(plusMinutes: Int): Calendar {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = calendar.timeInMillis + plusMinutes * 60000
            return calendar
        }

        /**
         * Lists every month from the month of timestampFirstMetric through the current month,
         * oldest first, each labelled with its year. A future timestamp is clamped to now, giving
         * only the current month; the default 0 is the epoch instant. Example with first March
         * 2022 and now May 2024: the period is 2, so year 0 adds March to December 2022, year 1
         * adds every month of 2023, and the final year adds January to May 2024.
         */
        fun getSpinnerMonthsList(timestampFirstMetric: Long = 0, locale: Locale, shortMode: Boolean): List<SpinnerData> {
            val monthsList = getMonthsByLanguage(locale, shortMode)
            var firstTimestamp = DateTime(timestampFirstMetric)
            val currentTimestamp = DateTime()
            if (firstTimestamp.isAfterNow) {
                firstTimestamp = currentTimestamp
            }

            val dataSpinner = ArrayList<SpinnerData>()

            val periodBetweenMonthSpinner = currentTimestamp.year - firstTimestamp.year

            if (periodBetweenMonthSpinner >= 0) {
                for (yearCounter in 0..periodBetweenMonthSpinner) {
                    if (yearCounter == periodBetweenMonthSpinner) {
                        val nextYear = currentTimestamp.year
                        if (periodBetweenMonthSpinner > 0) {
                            // If thee period is more than one year then we need to show January too
                            for ((monthCounter, monthName) in monthsList.withIndex()) {
                                if (monthCounter + 1 <= currentTimestamp.monthOfYear) {
                                    // Each entry carries a key like "5 2024", a label like "May
                                    // 2024", the year and the 1-based month.
                                    dataSpinner.add(SpinnerData("${monthCounter + 1} $nextYear","$monthName $nextYear", nextYear, monthCounter + 1))
                                }
                            }
                        } else {
                            // If the period of time between the two years is less than one year then we don't have to show January
                            for ((monthCounter, monthName) in monthsList.withIndex()) {
                                if (monthCounter + 1 >= firstTimestamp.monthOfYear && monthCounter + 1 <= currentTimestamp.monthOfYear) {
                                    dataSpinner.add(SpinnerData("${monthCounter + 1} $nextYear","$monthName $nextYear", nextYear, monthCounter + 1))
                                }
                            }
                        }
                    } else {
                        // Earlier years are counted back from the current year, and only the first
                        // of them is cut at the first metric's month.
                        val nextYear = currentTimestamp.year - (periodBetweenMonthSpinner - yearCounter)
                        for ((monthCounter, monthName) in monthsList.withIndex()) {
                            if (monthCounter + 1 >= firstTimestamp.monthOfYear || yearCounter > 0) {
                                dataSpinner.add(SpinnerData("${monthCounter + 1} $nextYear","$monthName $nextYear", nextYear, monthCounter + 1))
                            }
                        }
                    }
                }
            }

            return dataSpinner
        }

        /**
         * Returns one entry per year, with month 0, from the first metric's year through the
         * current year. For example, first in 2022 and now 2024 gives 2022, 2023 and 2024, while a
         * future timestamp yields only the current year.
         */
        fun getSpinnerYearList(timestampFirstMetric: Long): List<SpinnerData> {
            val firstTimestamp = DateTime(timestampFirstMetric)
            val currentTimestamp = DateTime()

            val actualTimestamp = if (firstTimestamp.isAfterNow) {
                currentTimestamp
            } else {
                firstTimestamp
            }

            val dataSpinner = ArrayList<SpinnerData>()

            val startYear = actualTimestamp.year
            val endYear = currentTimestamp.year

            for (year in startYear..endYear) {
                dataSpinner.add(SpinnerData(year.toString(), year.toString(), year, 0))
            }

            return dataSpinner
        }

        /**
         * Names come from DateFormatSymbols for the locale. Each gets its first letter capitalized
         * and all dots removed, so an abbreviation like "sept." becomes "Sept".
         */
        private fun getMonthsByLanguage(locale: Locale, shortMode: Boolean): List<String> {
            val monthsList = ArrayList<String>()
            val monthsArray =
                    if (shortMode)
                        DateFormatSymbols(locale).shortMonths
                    else DateFormatSymbols(locale).months

            for (month in monthsArray) {
                monthsList.add(month.capitalize().replace(".", ""))
            }
            return monthsList
        }

        fun getCurrentMonthName(locale: Locale): String {
            val dateTime = DateTime.now()
            return getMonthName(locale, dateTime.monthOfYear)
        }

        /**
         * monthNumber is 1-based, so 1 reads index 0; values outside the array bounds throw.
         */
        fun getMonthName(locale: Locale, monthNumber: Int): String {
            return DateFormatSymbols(locale).months[monthNumber - 1].capitalize()
        }

        private fun getShortMonthName(locale: Locale, monthNumber: Int): String {
            return DateFormatSymbols(locale).shortMonths[monthNumber - 1].capitalize()
        }

        fun getShortMonthByTimestamp(timestamp: Long, locale: Locale): String {
            return getShortMonthName(locale, DateTime(timestamp).monthOfYear).replace(".", "")
        }

        /**
         * Minutes elapsed since the timestamp, truncated toward zero: 90 seconds ago gives 1, and
         * a future timestamp gives a negative value.
         */
        fun getMinutesFromToday(timestamp: Long): Long {
            val dateTime = DateTime()
            val currentTimestamp = dateTime.millis
            return TimeUnit.MILLISECONDS.toMinutes(currentTimestamp - timestamp)
        }

        /**
         * Formats the current moment with the device's default locale and time zone.
         */
        fun convertDate(): String {
            val time = System.currentTimeMillis()
            return SimpleDateFormat("dd MMM yyyy").format(Date(time))
        }

        fun timeToFullMonthYearText(timestamp: Long): String {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timestamp
            val dateFormat = SimpleDateFormat(FULL_MONTH_YEAR_FORMAT, Locale.getDefault())
            return dateFormat.format(calendar.time).capitalize()
        }

        fun getStringTimeStampWithDate(): String {
            val tz = TimeZone.getTimeZone("UTC")
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'") // Quoted "Z" to indicate UTC, no timezone offset
            df.timeZone = tz
            return df.format(Date())
        }

        /**
         * True only when the saved time falls in the same calendar year and month as now, in the
         * device zone, and is strictly earlier than now.
         */
        fun checkIsSameMonth(savedTimestamp: Long): Boolean {
            val myTimestamp = Calendar.getInstance()
            myTimestamp.timeInMillis = savedTimestamp
            val currentTimestampMillis = System.currentTimeMillis()
            val currentTimestamp = Calendar.getInstance()
            currentTimestamp.timeInMillis = currentTimestampMillis

            return myTimestamp[Calendar.YEAR] == currentTimestamp[Calendar.YEAR] &&
                    myTimestamp[Calendar.MONTH] == currentTimestamp[Calendar.MONTH] &&
                    savedTimestamp < currentTimestampMillis
        }

        /**
         * Reads day and month in UTC, so "Mon Mar 04 23:30:00 -0100 2024" becomes day 5. In an
         * English locale, "Tue Mar 05 10:00:00 +0000 2024" returns "5 March " with a trailing
         * space.
         */
        fun costMonitorLongDateToShort(stringDate: String, locale: Locale): String {
            val timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val format = SimpleDateFormat(COST_MONITOR_LONG_DATE_FORMAT, Locale.ENGLISH)
            val date = format.parse(stringDate)
            if (date != null) {
                timestamp.time = date
                return timestamp.get(Calendar.DAY_OF_MONTH).toString() + " " + getMonthName(locale, timestamp.get(Calendar.MONTH) + 1) + " "
            } else {
                return ""
            }
        }

        /**
         * Unlike costMonitorLongDateToShort, this throws instead of returning an empty string when
         * the parse yields null.
         */
        fun costMonitorStringToDate(stringDate: String): Date {
            val format = SimpleDateFormat(COST_MONITOR_LONG_DATE_FORMAT, Locale.ENGLISH)
            return format.parse(stringDate) ?: throw Exception("Invalid date format, please use $COST_MONITOR_LONG_DATE_FORMAT")
        }

        /**
         * Returns the parsed instant as epoch millis; the UTC calendar does not shift it, and a
         * null parse gives 0.
         */
        fun costMonitorSpinnerLongDateToShort(stringDate: String): Long {
            var timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val format = SimpleDateFormat(COST_MONITOR_SPINNER_LONG_DATE_FORMAT, Locale.ENGLISH)
            val date = format.parse(stringDate)
            if (date != null) {
                timestamp.time = date
                return timestamp.timeInMillis
            } else {
                return 0
            }
        }
    }

    /**
     * A stored value of 0 or less counts as never shown and returns true; otherwise at least 60
     * whole days must have passed.
     */
    fun needShowNotification(storedTS: Long): Boolean {
        if (storedTS <= 0) {
            return true
        } else {
            val currentTS = System.currentTimeMillis()
            return beenOver(storedTS, currentTS, 60)
        }
    }

    /**
     * Compares the calendar date of day, in its own zone, with today's date in the device zone.
     */
    fun dayIsToday(day: DateTime): Boolean {
        return day.toLocalDate().isEqual(LocalDate())
    }

    /**
     * Both sides are cut to start of day, so any time during the previous calendar day matches.
     */
    fun dayIsYesterday(day: DateTime): Boolean {
        val dateTime = DateTime()
        val yesterday = dateTime.withTimeAtStartOfDay().minusDays(1)
        return day.withTimeAtStartOfDay().isEqual(yesterday)
    }

    /**
     * Counts whole elapsed days by integer division, so 59.9 days truncates to 59 and fails a
     * threshold of 60. A stored time after currentTS gives a negative count.
     */
    fun beenOver(storedTS: Long, currentTS: Long, timeToShowNext: Int): Boolean {
        val difference = (currentTS - storedTS) / (1000 * 60 * 60 * 24)
        return difference.toInt() >= timeToShowNext
    }

    /**
     * Hour, minute, second and millisecond are reset in the device time zone.
     */
    fun getFirstTimeOfDate(dateInMillis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dateInMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return calendar.timeInMillis
    }

    /**
     * Same day as getFirstTimeOfDate but set to 23:59:59.999 in the device time zone, so the two
     * bound a whole local day inclusively.
     */
    fun getLastTimeOfDate(dateInMillis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dateInMillis
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)

        return calendar.timeInMillis
    }

    /**
     * Reads the month in UTC and converts Calendar's 0-based value to 1 to 12, so near midnight it
     * may differ from the device's local month.
     */
    fun getCurrentMonth(): Int {
        val timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        return timestamp.get(Calendar.MONTH) + 1
    }

    /**
     * Year in UTC, which can differ from the local year around midnight on New Year's Eve.
     */
    fun getCurrentYear(): Int {
        val timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

        return timestamp.get(Calendar.YEAR)
    }
}
