/*
 * Turns a trips-list response into bottom-list rows, one per trip, in response order. Each trip's
 * end timestamp becomes a day number for the title, an upper-cased short month name for the
 * subtitle, and an HH:mm time. Localized unit strings from ResourceManager are added to the
 * distance and the cost. The month name uses the language stored under MYSEAT_LANGUAGE in shared
 * preferences.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import android.content.Context
import com.cydafen.myseat.coderedesign.presentation.component.adapter.InfoDataBottomListAdapter.InfoDataBottomListItem
import com.cydafen.myseat.coderedesign.presentation.utils.DateUtils
import com.cydafen.myseat.coderedesign.presentation.utils.NumberUtils
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.utils.StringUtils
import com.cydafen.myseat.oldcode.utils.TimestampUtils
import com.cydafen.myseat.services.endpoints.response.TripsListDataResponse
import net.norlanex.localresmanager.ResourceManager
import java.util.Locale

class BottomInfoListStatisticsViewMapper(context: Context) :
        GeneralMapperOneWay<TripsListDataResponse, List<InfoDataBottomListItem>> {

    private var resManager: ResourceManager = ResourceManager.getInstance(context)

    override fun mapTo(value: TripsListDataResponse): List<InfoDataBottomListItem> {
        val listItems = ArrayList<InfoDataBottomListItem>()

        // The language is read once per call and reused for every trip's month name.
        val locale = SharedPreferencesManager.getStringValue("MYSEAT_LANGUAGE")

        value.data.trips.forEach {
            val id = it.id
            val title = TimestampUtils.getTimeFormat("d", it.end)
            val subTitle = "${DateUtils.getShortMonthByTimestamp(it.end, Locale(locale)).toUpperCase()}"
            val distance = "${it.distance} ${resManager.getString("myseat_newci_text_newMetrics_distance_unit")}"
            // The trip cost is formatted to two decimals before StringUtils places it into the
            // localized expense-unit text.
            val eco = StringUtils.getStringWithValue("myseat_newci_text_newMetrics_expense_unit",
                    NumberUtils.formatDoubleToString(it.tripCost, 2), resManager)
            // The string ends with a space after the hour unit.
            val time = "${TimestampUtils.getTimeFormat("HH:mm", it.end)} ${resManager.getString(
                    "myseat_newci_text_newMetrics_hour_unit")} "

            listItems.add(InfoDataBottomListItem(id, title, subTitle, distance, time, eco))
        }

        return listItems
    }
}
