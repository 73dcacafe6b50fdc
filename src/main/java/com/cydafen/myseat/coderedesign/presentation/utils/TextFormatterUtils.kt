/*
 * Builds user-facing strings: vehicle names and last-update notes from ResourceManager templates
 * with placeholders filled in, version fields cut from a library descriptor, and formatted
 * distances and numbers. The alert text depends on a timestamp in SharedPreferencesManager and on
 * the injected DateUtils for the today/yesterday checks. Number formatting shares companion
 * DecimalFormat instances with Spanish symbols, and their rounding mode is set to DOWN on every
 * call.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import android.text.format.DateFormat

import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.controller.UserProfileManager

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import net.norlanex.localresmanager.ResourceManager

import org.joda.time.DateTime

class TextFormatterUtils(private val dateUtils: DateUtils) {

    fun getDefaultVehicleName(
        resourceManager: ResourceManager,
        userName: String,
        vehicleModel: String?
    ): String {
        // Replaces %user and %carname case-sensitively; a null model shows as "--".
        return (resourceManager.getString(RESOURCE_NEWCI_GARAGE_MODAL_EDIT_CARNAME)
            .replace(RESOURCE_REPLACE_USER, userName, false)
            .replace(RESOURCE_REPLACE_CARNAME, vehicleModel ?: RESOURCE_REPLACE_EMPTY, false))
    }

    fun getDefaultVehicleName(
        resourceManager: ResourceManager,
        vehicleModel: String?
    ): String {
        // Without a profile name the template is skipped, and the bare model (or "--") is
        // returned.
        val userName = UserProfileManager.getUserProfile()?.name1

        return if (userName != null) getDefaultVehicleName(resourceManager, userName, vehicleModel)
        else vehicleModel ?: RESOURCE_REPLACE_EMPTY
    }

    fun getAlertLastUpdate(resourceManager: ResourceManager): String {
        val timeStamp =
            SharedPreferencesManager.getLongValue(KEY_SP_TIMESTAMP_ALERTS, TIMESTAMP_DEFAULT)
        val format = "HH:mm"
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeStamp
        val hourFormatted = DateFormat.format(format, calendar).toString()

        // Today puts the HH:mm time in place of %h, and yesterday uses a fixed text. Otherwise %d
        // gets the whole elapsed days, truncated, so 2 days 23 hours shows as 2.
        return if (dateUtils.dayIsToday(DateTime(timeStamp))) {
            resourceManager.getString(RESOURCE_ALERT_TEXT_UPDATED_TODAY).replace(
                RESOURCE_REPLACE_MINUTES,
                hourFormatted,
                false
            )
        } else if (dateUtils.dayIsYesterday(DateTime(timeStamp))) {
            resourceManager.getString(RESOURCE_ALERT_TEXT_UPDATED_YESTERDAY)
        } else {
            val currentTime = Calendar.getInstance().timeInMillis
            val difference = currentTime - timeStamp
            val days = TimeUnit.MILLISECONDS.toDays(difference)
            resourceManager.getString(RESOURCE_ALERT_TEXT_UPDATED_MORE).replace(
                RESOURCE_REPLACE_DAYS,
                days.toString(),
                false
            )
        }
    }

    /**
     * Takes the text between the divider and the next ';', so "m_DbVersion = 12;" gives "12". If
     * the divider is absent, substringAfter keeps the whole string, and the result is everything
     * before the first ';'.
     */
    fun getLibraryDbVersion(libraryVersion: String?) =
        libraryVersion?.substringAfter(LIBRARY_DB_VERSION_DIVIDER)?.substringBefore(";")

    fun getLibraryUserAppVersion(libraryVersion: String?) =
        libraryVersion?.substringAfter(LIBRARY_USER_APP_VERSION_DIVIDER)?.substringBefore(";")

    /**
     * Input is in kilometers. Above 1 it prints one decimal with default-locale symbols, so 12.34
     * gives "12.3 km". Values of 1 or less become whole meters, truncated: 0.4567 gives "456 m"
     * and exactly 1 gives "1000 m".
     */
    fun formatDistance(distance: Float): String {
        val decimalFormat = DecimalFormat("0.0")
        return if (distance > 1) "${decimalFormat.format(distance)} km" else "${(distance * 1000).toInt()} m"
    }

    /**
     * Widening a Float adds binary noise: 1.1f becomes 1.100000023841858, which DOWN rounding
     * below trims to "1,1".
     */
    fun formatFloatToStringWithSeparators(value: Float): String =
        formatDoubleToStringWithSeparators(value.toDouble())

    fun formatDoubleToStringWithSeparators(value: Double): String {
        DECIMAL_FORMAT.roundingMode = RoundingMode.DOWN
        DECIMAL_FORMAT_ONE_DECIMAL.roundingMode = RoundingMode.DOWN
        // Whole values print without decimals. Values below 10000 keep up to two truncated
        // decimals, and 10000 or more keep one. So 1234.567 gives "1.234,56" and 12345.67 gives
        // "12.345,6".
        return when {
            (value % 1).equals(0.0) -> NON_DECIMAL_FORMAT.format(value)
            value < HIGH_NUMBER -> DECIMAL_FORMAT.format(value)
            else -> DECIMAL_FORMAT_ONE_DECIMAL.format(value)
        }
    }

    companion object {
        private const val RESOURCE_NEWCI_GARAGE_MODAL_EDIT_CARNAME =
            "myseat_newci_garage_modal_edit_carname_eng"
        private const val RESOURCE_REPLACE_USER = "%user"
        private const val RESOURCE_REPLACE_CARNAME = "%carname"
        private const val RESOURCE_REPLACE_MINUTES = "%h"
        private const val RESOURCE_REPLACE_DAYS = "%d"
        private const val RESOURCE_REPLACE_EMPTY = "--"
        private const val RESOURCE_ALERT_TEXT_UPDATED_TODAY =
            "myseat_newci_generic_text_updated_today"
        private const val RESOURCE_ALERT_TEXT_UPDATED_YESTERDAY =
            "myseat_newci_generic_text_updated_yesterday"
        private const val RESOURCE_ALERT_TEXT_UPDATED_MORE =
            "myseat_newci_generic_text_updated_more24h"
        private const val KEY_SP_TIMESTAMP_ALERTS = "MY_SEAT_TIMESTAMP_ALERTS"
        private const val TIMESTAMP_DEFAULT = 0L
        private const val LIBRARY_DB_VERSION_DIVIDER = "m_DbVersion = "
        private const val LIBRARY_USER_APP_VERSION_DIVIDER = "m_UserAppVersion = "
        private const val HIGH_NUMBER = 10000.0
        val DECIMAL_FORMAT = DecimalFormat("#,###.##", DecimalFormatSymbols.getInstance(Locale("es")))
        val DECIMAL_FORMAT_ONE_DECIMAL = DecimalFormat("#,###.#", DecimalFormatSymbols.getInstance(Locale("es")))
        /**
         * Always shows at least one decimal, so 5 gives "5,0". Its rounding mode is not changed in
         * this class.
         */
        val DECIMAL_FORMAT_WITH_ZERO = DecimalFormat("#,###.0#", DecimalFormatSymbols.getInstance(Locale("es")))
        val NON_DECIMAL_FORMAT = DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale("es")))
    }
}
