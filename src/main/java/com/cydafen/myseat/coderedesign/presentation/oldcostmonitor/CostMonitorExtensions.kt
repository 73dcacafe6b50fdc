/*
 * Fills the fragment's graph spinner with one entry per month or per year, from the first metric's
 * timestamp up to the current date, and selects the last entry. When the user changes the
 * selection, the listener copies the chosen period into costMonitorDataParam, asks
 * costMonitorViewModel for expenses and shows the loading view. Both functions read the fragment's
 * view and activity with !!, so both must be attached.
 */
package com.cydafen.myseat.coderedesign.presentation.oldcostmonitor

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.costmonitor.CostmonitorDataEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.component.spinner.SeatSpinnerSelector
import com.cydafen.myseat.oldcode.utils.DateUtils

fun CostMonitorFragment.initSpinnerWithMonths(timestampFirstMetric: Long?) {
    // A null timestamp falls back to 0, so the list then starts at the year and month that
    // DateUtils returns for 0.
    var initYear = DateUtils.getYearNumberFromTimestamp(timestampFirstMetric ?: 0)
    var initMonth = DateUtils.getMonthNumberFromTimestamp(timestampFirstMetric ?: 0) + 1
    val list = ArrayList<SpinnerData>()
    while (initYear <= DateUtils.getYearNumber()) {
        if (DateUtils.getMonthFromPosition(initMonth) != null) {
            list.add(
                SpinnerData(
                    "${initMonth}" + " " + "${initYear}",
                    DateUtils.getMonthFromPosition(initMonth) + " ${initYear}",
                    initYear,
                    initMonth
                )
            )
        }
        // The stop check runs after the add, so in the current year the last entry added is the
        // first month above getMonthNumber(). A first year later than the current year gives an
        // empty list.
        if (initYear == DateUtils.getYearNumber()){
            if (initMonth > DateUtils.getMonthNumber()) break
        }
        initMonth++
        if (initMonth > 12) {
            initYear++
            initMonth = 1
        }
    }

    view!!.findViewById<SeatSpinnerSelector>(R.id.fragmentCostMonitorGraphicsSpS)
        .setListAndSelectLastItem(
            1,
            activity!!,
            list,
            object : SeatSpinnerSelector.SpinnerListener {
                override fun onNextItemSelected() {}

                override fun onPreviousItemSelected() {}

                override fun onListItemSelected() {}

                override fun onChangeSelection(position: SpinnerData) {
                    view!!.findViewById<SeatSpinnerSelector>(R.id.fragmentCostMonitorGraphicsSpS)
                        .setSelectedText(position.title)
                    // If costMonitorDataParam is null, these assignments are skipped and the !!
                    // below throws.
                    costMonitorDataParam?.costmonitorDataEnum = CostmonitorDataEnum.MONTHLY
                    costMonitorDataParam?.year = position.extraFieldYear
                    costMonitorDataParam?.month = position.extraFieldMonth

                    costMonitorViewModel.getExpenses(costMonitorDataParam!!)
                    showLoadingView()
                }

                override fun onTextClicked() {}
            })
}

fun CostMonitorFragment.initSpinnerWithYears(timestampFirstMetric: Long) {
    var initYear = DateUtils.getYearNumberFromTimestamp(timestampFirstMetric)
    val list = ArrayList<SpinnerData>()
    while (initYear <= DateUtils.getYearNumber()) {
        list.add(SpinnerData("${initYear}", "${initYear}", initYear))
        initYear++
    }

    costMonitorDataParam?.costmonitorDataEnum = CostmonitorDataEnum.YEARLY
    // The stored year matches the item the spinner selects last. A first year Y and a current year
    // Y+2 give Y, Y+1 and Y+2, and year Y+2 is stored. An empty list keeps initYear.
    costMonitorDataParam?.year = list.lastOrNull()?.extraFieldYear ?: initYear

    view!!.findViewById<SeatSpinnerSelector>(R.id.fragmentCostMonitorGraphicsSpS)
        .setListAndSelectLastItem(
            1,
            activity!!,
            list,
            object : SeatSpinnerSelector.SpinnerListener {
                override fun onNextItemSelected() {}

                override fun onPreviousItemSelected() {}

                override fun onListItemSelected() {}

                override fun onChangeSelection(position: SpinnerData) {
                    view!!.findViewById<SeatSpinnerSelector>(R.id.fragmentCostMonitorGraphicsSpS)
                        .setSelectedText(position.title)
                    // Only the type and year change here; month keeps whatever a monthly selection
                    // last stored.
                    costMonitorDataParam?.costmonitorDataEnum = CostmonitorDataEnum.YEARLY
                    costMonitorDataParam?.year = position.extraFieldYear
                    costMonitorViewModel.getExpenses(costMonitorDataParam!!)
                    showLoadingView()
                }

                override fun onTextClicked() {}
            })
}
