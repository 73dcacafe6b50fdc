/*
 * Shows one car-trip metric as a line chart with a title, hiding the chart library setup inside a
 * ConstraintLayout. The constructor inflates the layout and sets the chart's fixed interaction and
 * style once. Each updateChart call stores the new MetricChartData, derives the Y range from its
 * points, then rebuilds the title, both axes and the touch state before attaching the LineData.
 * One inner formatter labels both axes and keeps a shared counter, yLabelCount, that decides which
 * Y labels get text.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics.CarTripMetricsEnumsType
import com.cydafen.myseat.coderedesign.presentation.carmetrics.model.MetricChartData
import com.cydafen.myseat.coderedesign.presentation.carmetrics.model.MetricChartItem
import com.cydafen.myseat.oldcode.utils.StringUtils

import kotlinx.android.synthetic.main.component_metric_chart.view.*

import net.norlanex.localresmanager.ResourceManager

class MetricChartComponent(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {


    /**
     * Y axis bounds written by getMinMaxYValue and read by initYAxis, so they must be computed
     * first.
     */
    private var maxYValue: Float = 1f
    private var minYValue: Float = 0f

    /**
     * Starts with an empty DISTANCE list so the title and the formatter have data to read before
     * the first updateChart.
     */
    private var metricChartData: MetricChartData = MetricChartData(listOf(), CarTripMetricsEnumsType.DISTANCE)
    /**
     * Position of the current Y label within one formatting pass, kept across calls by
     * XLabelFormatter.
     */
    private var yLabelCount: Int = 0


    init {
        inflateView()
        initComponent()
    }

    private fun inflateView() {
        LayoutInflater.from(context).inflate(R.layout.component_metric_chart, this, true)
    }

    /**
     * The order matters: the data is stored first because every later step reads it, and the Y
     * range is derived before initYAxis applies it.
     */
    fun updateChart(metricChartData: MetricChartData, lineData: LineData) {
        this.metricChartData = metricChartData

        getMinMaxYValue(metricChartData.metricList)
        setTitle()
        initYAxis()
        initXAxis()

        // Clears any highlighted point and blocks touch, so a chart with zero trips shows no
        // marker; touch is turned back on only when trips exist.
        disableMarker()
        if (!isChartDataEmpty()) {
            enableMarker()
        }

        metricChartLineChart.data = lineData
        metricChartLineChart.invalidate()
        // Lets the whole X range, from 0 to the number of points, be seen at once.
        metricChartLineChart.setVisibleXRange(0f,(metricChartData.metricList.size).toFloat())
        metricChartLineChart.setExtraOffsets(LINE_EXTRA_OFFSET, LINE_EXTRA_OFFSET, LINE_EXTRA_OFFSET, LINE_EXTRA_OFFSET)

    }

    /**
     * Empty means zero trips, not an empty point list, so a chart with points but tripsNumber 0
     * still shows as disabled.
     */
    private fun isChartDataEmpty() = metricChartData.tripsNumber == 0

    /**
     * The title value comes from the first of these that is set: "--" when there are no trips,
     * then the argument, then the data's titleValue, then "0".
     */
    fun setTitle(titleValue: String? = null) {
        var value = titleValue

        if (isChartDataEmpty()) {
            metricChartTitle.setTextColor(ContextCompat.getColor(context, R.color.metric_chart_title_text_disabled))
            value = TITLE_EMPTY_VALUE
        } else {
            metricChartTitle.setTextColor(ContextCompat.getColor(context, R.color.metric_chart_title_text_enabled))
            if (value == null) {
                value = metricChartData.titleValue
            }
            if (value == null) {
                value = TITLE_ZERO_VALUE
            }
        }

        val resManager = ResourceManager.getInstance(context)

        // The metric type picks both the resource key and the bundled default string, and any type
        // other than DISTANCE or CONSUME uses the speed texts.
        val titleLabelText = StringUtils.getStringWithValueOrDefault(
            when (metricChartData.metricType) {
                CarTripMetricsEnumsType.DISTANCE -> "myseat_new_metrics_chart_distance_travelled"
                CarTripMetricsEnumsType.CONSUME -> "myseat_new_metrics_chart_average_consumption"
                else -> "myseat_new_metrics_chart_average_speed"
            },
            resources.getString(
                when (metricChartData.metricType) {
                    CarTripMetricsEnumsType.DISTANCE -> R.string.car_metrics_chart_distance_title_default_text
                    CarTripMetricsEnumsType.CONSUME -> R.string.car_metrics_chart_consumption_title_default_text
                    else -> R.string.car_metrics_chart_speed_title_default_text
                }
            ),
            value,
            resManager
        )

        metricChartTitle.text = titleLabelText

    }

    private fun initComponent() {
        initChart()
    }

    private fun enableMarker() {
        metricChartLineChart.setTouchEnabled(true)
    }

    private fun disableMarker() {
        metricChartLineChart.highlightValue(null)
        metricChartLineChart.setTouchEnabled(false)
    }

    private fun initChart() {
        // The marker is given the chart view so it can place itself inside the chart when a point
        // is highlighted.
        val mv = CircleMarkerView(context, R.layout.circle_marker_view)
        metricChartLineChart.setTouchEnabled(true)

        mv.chartView = metricChartLineChart
        metricChartLineChart.marker = mv
        metricChartLineChart.setLogEnabled(false)
        // Drag, scale and zoom are all off, so the only gesture left is the tap that highlights a
        // point.
        metricChartLineChart.isDragEnabled = false
        metricChartLineChart.setScaleEnabled(false)
        metricChartLineChart.setPinchZoom(false)
        metricChartLineChart.setDoubleTapToZoomEnabled(false)

        // highlight only on tap
        metricChartLineChart.setHighlightPerDragEnabled(false)
        metricChartLineChart.setHighlightPerTapEnabled(true)

        metricChartLineChart.setDrawGridBackground(false)
        metricChartLineChart.setDrawBorders(false)

        // no description text
        metricChartLineChart.description = null

        metricChartLineChart.setAutoScaleMinMaxEnabled(true)

        metricChartLineChart.axisRight.isEnabled = false
        metricChartLineChart.axisLeft.isEnabled = true

        metricChartLineChart.setDragDecelerationEnabled(false)

        metricChartLineChart.legend.isEnabled = false

        metricChartLineChart.xAxis.spaceMin = LINE_XAXIS_SPACE_MIN
    }

    private fun initXAxis() {
        with(metricChartLineChart.xAxis) {

            valueFormatter = XLabelFormatter()
            // One label for each point, and granularity 1 keeps the labels on whole indexes.
            setLabelCount(metricChartData.metricList.size)

            isGranularityEnabled = true
            granularity = XAXIS_GRANULARITY
            spaceMin = XAXIS_SPACE_MIN
            position = XAxis.XAxisPosition.BOTTOM
            textSize = TEXT_SIZE
            textColor = ContextCompat.getColor(context, R.color.metric_chart_text)
            setDrawAxisLine(true)
            setDrawGridLines(false)
            setDrawLabels(true)
        }
    }

    private fun initYAxis() {

        with(metricChartLineChart!!.axisLeft) {
            valueFormatter = XLabelFormatter()

            // Forces exactly five evenly spaced labels from minYValue to maxYValue. For the range
            // -0.125 to 1.125 they fall at -0.125, 0.1875, 0.5, 0.8125 and 1.125.
            setLabelCount(Y_AXIS_LABEL_COUNT, true)
            axisMaximum = maxYValue
            axisMinimum = minYValue
            setDrawZeroLine(false)
            setDrawAxisLine(false)
            setDrawGridLines(true)
            textColor = ContextCompat.getColor(context, R.color.metric_chart_text)
            textSize = TEXT_SIZE
            isGranularityEnabled = true
            setDrawLabels(true)
            granularity = YAXIS_GRANULARITY
            enableGridDashedLine(AXIS_SPACE_LENGTH, AXIS_LINE_LENGTH, AXIS_PHASE)
            setCenterAxisLabels(false)
        }
    }

    /**
     * Pads the range by an eighth of the max on both sides. For values 2, 8 and 5, extra is 1, so
     * the axis runs from 1 to 9. An empty list gives max 1 and min 0, so the axis runs from -0.125
     * to 1.125.
     */
    private fun getMinMaxYValue(metricListDetail: List<MetricChartItem>) {
        var yMaxValue = getMaxValue(getMaxMetricValue(metricListDetail))

        // A max of zero or less, such as all values 0, is replaced by 100. That gives the axis
        // -12.5 to 112.5.
        if (yMaxValue <= 0) {
            yMaxValue = Y_MAX_VALUE_DOUBLE * 100
        }

        val yMinValue = getMinValue(getMinMetricValue(metricListDetail))

        val extraSpace = yMaxValue / 8

        maxYValue = (yMaxValue + extraSpace).toFloat()
        minYValue = (yMinValue - extraSpace).toFloat()
    }

    /**
     * Without an item, falls back to 1.0 for the max and 0.0 for the min.
     */
    private fun getMaxValue(metricDetail: MetricChartItem?) =
        metricDetail?.value ?: Y_MAX_VALUE_DOUBLE

    private fun getMinValue(metricDetail: MetricChartItem?) =
        metricDetail?.value ?: Y_MIN_VALUE_DOUBLE

    /**
     * Returns null for an empty list. Otherwise it returns the first item that holds the largest
     * value, because the strict comparison keeps the earlier one on ties.
     */
    private fun getMaxMetricValue(metricListDetail: List<MetricChartItem>): MetricChartItem? {
        val iteratorM = metricListDetail.iterator()

        return if (!iteratorM.hasNext()) null
        else {
            var mx = iteratorM.next()
            if (!iteratorM.hasNext()) mx
            else {
                var max = mx.value
                do {
                    val v = iteratorM.next()
                    val cur = v.value
                    if (max.compareTo(cur) < 0) {
                        mx = v
                        max = cur
                    }
                } while (iteratorM.hasNext())
                mx
            }
        }
    }

    /**
     * Works like getMaxMetricValue but keeps the first item that holds the smallest value.
     */
    private fun getMinMetricValue(metricListDetail: List<MetricChartItem>): MetricChartItem? {
        val iteratorM = metricListDetail.iterator()

        return if (!iteratorM.hasNext()) null
        else {
            var mn = iteratorM.next()
            if (!iteratorM.hasNext()) mn
            else {
                var min = mn.value
                do {
                    val v = iteratorM.next()
                    val cur = v.value
                    if (min.compareTo(cur) > 0) {
                        mn = v
                        min = cur
                    }
                } while (iteratorM.hasNext())
                mn
            }
        }
    }

    /**
     * Both axes use this formatter. X labels are numbered from 1. On the Y axis only the third and
     * fifth labels get text, provided the labels are asked for lowest first and the lowest is at
     * or below zero.
     */
    private inner class XLabelFormatter : IAxisValueFormatter {
        private val resManager: ResourceManager = ResourceManager.getInstance(context)

        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            when {
                // Any value at or below zero restarts the count, and this also happens for X axis
                // calls with value 0.
                value <= 0f -> yLabelCount = 0 // reset count
            }
            when {
                axis is XAxis -> {
                    when {
                        (value >= 0 && value < metricChartData.metricList.size) -> {
                            val t = ((value).toInt() + 1).toString()
                            val defText = resources.getString(R.string.car_metrics_chart_week_label_default_text)
                            return StringUtils.getStringWithValueOrDefault(
                                "myseat_new_metrics_chart_label_text",
                                defText,
                                t,
                                resManager
                            )
                        }
                    }
                }
                (((yLabelCount == 2) or (yLabelCount == 4)) && !isChartDataEmpty()) -> {
                    ++yLabelCount
                    val unit = resManager.getString(
                        when (metricChartData.metricType) {
                            CarTripMetricsEnumsType.DISTANCE -> "myseat_newci_text_newMetrics_distance_unit"
                            CarTripMetricsEnumsType.CONSUME -> "myseat_newci_text_newMetrics_average_consumption_unit"
                            else -> "myseat_newci_text_newMetrics_speed_unit"
                        }
                    )
                    return (value.toInt()).toString() + unit
                }

                else -> ++yLabelCount
            }

            return ""
        }
    }


    companion object {
        const val TEXT_SIZE = 12f
        const val YAXIS_GRANULARITY = 0.5f
        const val AXIS_SPACE_LENGTH = 10f
        const val AXIS_LINE_LENGTH = 10f
        const val AXIS_PHASE = 0f
        const val XAXIS_SPACE_MIN = 0.5f
        const val XAXIS_GRANULARITY = 1f
        const val LINE_XAXIS_SPACE_MIN = 2f
        const val LINE_EXTRA_OFFSET = 10f

        /**
         * Fallback for the Y max, and multiplied by 100 when the real max is zero or less.
         */
        private const val Y_MAX_VALUE_DOUBLE = 1.0
        private const val Y_MIN_VALUE_DOUBLE = 0.0
        private const val Y_AXIS_LABEL_COUNT = 5

        private const val TITLE_EMPTY_VALUE = "--"
        private const val TITLE_ZERO_VALUE = "0"
    }
}
