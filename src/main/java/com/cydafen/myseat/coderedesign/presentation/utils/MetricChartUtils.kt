/*
 * Builds the MPAndroidChart line data for a metric chart. getLineData turns each past week in
 * MetricChartData into an Entry at its list index, then passes the entries to
 * setLineDataWithValues. That method styles the set in one of two ways: a red cubic curve with a
 * gradient fill, or an invisible line when the data has zero trips. The context supplies the
 * colors and the fill drawable.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.Utils
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.carmetrics.model.MetricChartData

class MetricChartUtils (private val context: Context) {

    fun getLineData(metricChartData: MetricChartData): LineData {
        val chartEntries = ArrayList<Entry>()

        // Zero trips counts as empty even if metricList has items, so no entries are added in that
        // case.
        if (!isChartDataEmpty(metricChartData)) {
            // The x position is the item's index in the list, also for skipped future weeks
            metricChartData.metricList.forEachIndexed { index, metricModel ->
                if (metricModel.startWeek < System.currentTimeMillis()) {
                    chartEntries.add(Entry(index.toFloat(), metricModel.value.toFloat()))
                }
            }
        }
        // A placeholder point at (0,0) keeps the dataset from being empty. It is also used when
        // trips are non-zero but every week is in the future, and then it gets the red style.
        if (chartEntries.isEmpty())
            chartEntries.add(Entry(EMPTY_FLOAT_VALUE, EMPTY_FLOAT_VALUE))

        // Emptiness is checked again from tripsNumber, so the styling does not depend on whether
        // real entries were added.
        val set1: LineDataSet = setLineDataWithValues(chartEntries, isChartDataEmpty(metricChartData))
        return LineData(set1)
    }

    private fun isChartDataEmpty(metricChartData: MetricChartData): Boolean {
        return (metricChartData.tripsNumber == 0)
    }


    /**
     * Create LineDataSet with values stored
     * @param chartEntries ArrayList<Entry> to show in the chart
     * @param isEmpty whether the chart has no data
     * @return LineDataSet configured
     */

    private fun setLineDataWithValues(chartEntries: ArrayList<Entry>, isEmpty: Boolean): LineDataSet {

        val chartDataSet = LineDataSet(chartEntries, null)

        // Changing line dynamically depending of the values
        if (!isEmpty) {
            //Adding values in red
            chartDataSet.lineWidth = 2f
            chartDataSet.circleRadius = 7f
            chartDataSet.color = ContextCompat.getColor(context, R.color.msa_seat_red)
            chartDataSet.setCircleColor(context.getColor(R.color.msa_white))
            chartDataSet.setCircleColorHole(context.getColor(R.color.msa_seat_red))
            chartDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            chartDataSet.circleHoleRadius = 5f

            chartDataSet.setDrawFilled(true)
            // The gradient drawable is set only on API 18 and above; below that, fill color 0
            // makes the fill transparent.
            if (Utils.getSDKInt() >= 18) {
                chartDataSet.fillDrawable = ContextCompat.getDrawable(context, R.drawable.chart_orange_gradient)
            } else {
                chartDataSet.fillColor = 0
            }

        } else {
            chartDataSet.disableDashedLine()
            chartDataSet.setDrawCircles(false)
            // Zero width and color 0 hide the placeholder line.
            chartDataSet.lineWidth = 0f
            chartDataSet.color = 0
        }

        chartDataSet.setDrawValues(false)
        return chartDataSet
    }

    companion object {
        private const val EMPTY_FLOAT_VALUE = 0f
        private const val MIN_DOUBLE_VALUE = 0.0

    }
}
