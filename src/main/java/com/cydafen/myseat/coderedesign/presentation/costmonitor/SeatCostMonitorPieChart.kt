/*
 * Shows cost data as a pie chart by building chart data through a helper injected with Koin and
 * handing it to the base SeatPieChart. showChartData draws the slices, then styles the entry
 * labels with an icon font, size and color. selectCategory highlights the slice for one category
 * and puts that category's text in the centre, while unselectCategory clears the highlight and
 * shows the total instead. The select and unselect calls work on data already shown, so
 * showChartData must run first.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.SeatPieChart
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory
import com.cydafen.myseat.coderedesign.presentation.costmonitor.helpers.CostMonitorChartHelper
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.CostMonitorPieEntry

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class SeatCostMonitorPieChart @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : SeatPieChart(context, attrs, defStyle), KoinComponent {

    /**
     * Koin resolves this lazily on first access, so it must have a CostMonitorChartHelper
     * definition before any show, select or unselect call.
     */
    private val costMonitorChartHelper: CostMonitorChartHelper by inject()

    init {
        // The centre text font is read from assets once, when the view is built.
        setCenterTextTypeface(Typeface.createFromAsset(context.assets, "fonts/seat_bcn_regular.ttf"))
    }

    fun showChartData(elements: List<CostMonitorChartElement>){
        // The base chart receives the helper's PieData first, and the label styling below is
        // applied afterwards.
        showChartData(costMonitorChartHelper.getPieData(context, elements))
        // Entry labels are rendered as icon glyphs
        setEntryLabelTypeface(Typeface.createFromAsset(context?.assets, "fonts/icomoon.ttf"))
        setEntryLabelTextSize(resources.getDimension(R.dimen.pie_chart_icon_size))
        setEntryLabelColor(ContextCompat.getColor(context, R.color.pie_chart_icon))
    }

    fun showEmptyChart(){
        showEmptyChart(costMonitorChartHelper.getEmptyPieData())
    }

    /**
     * The chart must hold a PieDataSet whose entries are all CostMonitorPieEntry, and one of them
     * must match the category, or first throws. The Highlight uses the entry's index as x, its
     * value as y, and dataset 0.
     */
    fun selectCategory(categorySelected: CostMonitorCategory){
        (data.dataSet as PieDataSet).values.first { element -> (element as CostMonitorPieEntry).category == categorySelected }
                .let { pieEntry ->
                    highlightValue(
                            Highlight(data.dataSet
                                    .getEntryIndex(pieEntry)
                                    .toFloat(), pieEntry.y, 0))
                    centerText = costMonitorChartHelper.getCategoryChartCenterText(pieEntry as CostMonitorPieEntry)
                }
    }

    fun unselectCategory(totalQuantity: Float){
        // Passing null removes any highlighted slice.
        highlightValue(null)
        centerText = costMonitorChartHelper.getTotalChartCenterText(totalQuantity)
    }
}
