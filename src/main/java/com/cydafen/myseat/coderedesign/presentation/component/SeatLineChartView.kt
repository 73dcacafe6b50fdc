package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics.CarTripMetricsEnumsType
import com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics.TripMetricDetail

import kotlinx.android.synthetic.main.view_my_trip_graph.view.*

import java.util.Calendar
import java.util.TimeZone

/**
 * Both constructors call initialize(), so a view built from code or from XML gets the same chart
 * setup.
 */
class SeatLineChartView : LinearLayout {
    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize()
    }

    companion object {
        /* Y axis config */
        const val AXIS_SPACE_LENGTH = 10f

        const val AXIS_LINE_LENGTH = 10f

        const val AXIS_PHASE = 0f

        const val Y_MIN_VALUE_INT = 0
        const val Y_MAX_VALUE_INT = 1
        const val Y_MIN_VALUE_DOUBLE = 0.0
        const val Y_MAX_VALUE_DOUBLE = 1.0
        const val YAXIS_LABEL_COUNT = 5
        const val YAXIS_GRANULARITY = 0.5f

        /* Line Chart config */
        const val LINE_EXTRA_OFFSET = 10f

        const val LINE_XAXIS_SPACE_MIN = 2f

        /* X Axis config */
        const val XAXIS_MINIUM_VISIBLE_RANGE = 0f
        const val XAXIS_LABEL_COUNT = 0
        const val XAXIS_SPACE_MIN = 0.5f
        const val XAXIS_GRANULARITY = 1f
        const val XAXIS_TEXT_SIZE = 14f
    }

    private var minYValue = 0f

    private var maxYValue = 1f

    private lateinit var labelFormatter: LabelFormatter

    private var mLabels: ArrayList<String> = ArrayList()

    /**
     * Shows Graph data of Car
     */
    fun showChartData(
        data: LineData,
        metricListDetail: ArrayList<TripMetricDetail>,
        type: CarTripMetricsEnumsType
    ) {
        // Must run before initializeyAxis(), which reads minYValue and maxYValue. Otherwise the
        // axis keeps the bounds from the earlier call.
        getMinMaxYValue(metricListDetail, type)
        initializeyAxis()
        val xAxis = lineChart.xAxis
        // Labels are indexed by position, so entry i of metricListDetail is shown at x = i.
        mLabels.clear()
        for (tripMetricDetail in metricListDetail) {
            mLabels.add(getWeekString(tripMetricDetail.weekStart, tripMetricDetail.weekEnd))
        }
        // set x axis formatter to show the week dates
        xAxis.valueFormatter = labelFormatter
        // To set labels used rather than automatic ones
        xAxis.labelCount = mLabels.size
        // Set data to chart graph
        lineChart.data = data
        // refresh the chart with new data
        lineChart.invalidate()
        // Enables the X Axis to visibly show all the labels
        lineChart.setVisibleXRange(XAXIS_MINIUM_VISIBLE_RANGE, mLabels.size.toFloat())
        //sets the viewport
        lineChart.setExtraOffsets(LINE_EXTRA_OFFSET, LINE_EXTRA_OFFSET, LINE_EXTRA_OFFSET, LINE_EXTRA_OFFSET)
    }

    private fun initialize() {
        // Inflating must come first: lineChart is only reachable after the layout is attached to
        // this view.
        View.inflate(context, R.layout.view_my_trip_graph, this)

        labelFormatter = LabelFormatter()
        // initialize the line chart first.
        initializeChart()
        initializexAxis()
        initializeyAxis()
    }

    private fun initializeChart() {
        lineChart.setDrawBorders(false) // no borders
        lineChart.setDragEnabled(true) // drag the chart
        lineChart.setScaleEnabled(false)// disables scaling on both axes
        lineChart::setPinchZoom.invoke(false)
        lineChart.description = null
        lineChart.setDrawGridBackground(false)
        lineChart.isAutoScaleMinMaxEnabled = true
        lineChart.isLogEnabled = true
        lineChart.axisRight.isEnabled = false //right y axis is disabled
        lineChart.axisLeft.isEnabled = true // left y axis is enabled
        lineChart.isDragDecelerationEnabled = false //no drag decceleration
        lineChart.isHighlightPerDragEnabled = false //no highlight on drag
        lineChart.isDoubleTapToZoomEnabled = false // deactivates zoom based on double tap
        lineChart.isHighlightPerTapEnabled = false // no highlight on tap
        lineChart.legend.isEnabled = false //legend off
        lineChart.xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.msa_black)) //sets the x axis line color
        lineChart.xAxis.spaceMin = LINE_XAXIS_SPACE_MIN // xAxis space min
    }

    private fun initializexAxis() {
        val xAxis = lineChart.xAxis
        // mLabels is still empty at construction time; showChartData sets the real label count.
        xAxis.setLabelCount(mLabels.size) // label count from the week labels
        xAxis.isGranularityEnabled = true // enabled granularity with which axis value appears on x axis
        // A granularity of 1 keeps x ticks on whole numbers, so each tick maps to one label index.
        xAxis.granularity = XAXIS_GRANULARITY // granularity of the x axis
        xAxis.spaceMin = XAXIS_SPACE_MIN // xAxis spacing min
        xAxis.position = XAxis.XAxisPosition.BOTTOM // at the botton of graph
        xAxis.textSize = XAXIS_TEXT_SIZE //label text size
        xAxis.textColor = ContextCompat.getColor(context, R.color.colorPrimaryDark) // color
        xAxis.axisLineColor = ContextCompat.getColor(context, R.color.msa_light_grey) // color
        xAxis.setDrawAxisLine(true) // enables axis line
        xAxis.setDrawLabels(true) // x labels are displayed on graph
        xAxis.enableGridDashedLine(10f, 10f, 0f) // enables dashed grid lines
    }

    private fun initializeyAxis() {
        val yaxis = lineChart.axisLeft
        // At construction these are the defaults 0 and 1; showChartData recomputes them and calls
        // this again.
        yaxis.axisMaximum = maxYValue //dynamic max value
        yaxis.axisMinimum = minYValue //dynamic min value
        yaxis.setDrawZeroLine(false) // disables zero line
        yaxis.setDrawAxisLine(false) // disables y axis line
        yaxis.setDrawGridLines(true) // draws grid lines at yAxis values
        yaxis.gridColor = ContextCompat.getColor(context, R.color.msa_light_grey) // color for grid lines
        yaxis.isGranularityEnabled = true // enables yAxis granularity
        yaxis.setDrawLabels(false) // do not show the y labels on graph
        yaxis.granularity = YAXIS_GRANULARITY // granularity of the y axis
        yaxis.enableGridDashedLine(AXIS_SPACE_LENGTH, AXIS_LINE_LENGTH, AXIS_PHASE) //dashed grid lines
        yaxis.setLabelCount(YAXIS_LABEL_COUNT) //  label counts
        yaxis.setCenterAxisLabels(false)
    }

    /**
     * An inner class, so it sees the live mLabels list of this view.
     */
    private inner class LabelFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            if (!(axis is YAxis)) {//if axis is not y axis
                if (!mLabels.isEmpty()) {// if week label is not empty
                    // The value is truncated: 1.5 maps to mLabels[1]. Values outside [0, size) and
                    // any y axis value get an empty label.
                    if (value >= 0 && value < mLabels.size) // if value is at least 0 && value is less than week label size
                        return mLabels[value.toInt()]
                }
            }
            // if all condition fails, then send empty string
            return ""
        }
    }

    // Calendar instance to convert the week bounds into String date format 'week_start-day-of-month - week_end-day-of-month'
    // to Show on X Axis
    private fun getWeekString(weekStart: Long, weekEnd: Long): String {
        // use UTC timezone
        val mCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // Only the day of month is kept. A week from the 3rd to the 9th gives "3-9", and one that
        // crosses a month gives something like "28-4".
        mCalendar.timeInMillis = weekStart
        val startMonth = mCalendar.get(Calendar.DAY_OF_MONTH).toString()
        mCalendar.timeInMillis = weekEnd

        return "$startMonth-${mCalendar.get(Calendar.DAY_OF_MONTH)}"
    }

    //handles the y axis dynamic min and max value range.
    private fun getMinMaxYValue(metricListDetail: ArrayList<TripMetricDetail>, type: CarTripMetricsEnumsType) {
        //get Maxvalue from metric list
        var maxValue = getMaxValue(getMaxMetricValue(metricListDetail, type), type)
        // A maximum of zero or less falls back to 100, so the padding below is never zero or
        // negative.
        if (maxValue <= 0) {
            maxValue = 100.00
        }
        //get Minvalue from metric list
        val minValue = getMinValue(getMinMetricValue(metricListDetail, type), type)
        //pad the range by an eighth of the max value on both sides
        val yaxislineSpace = (maxValue + maxValue / 8)
        maxYValue = yaxislineSpace.toFloat()

        val yspace = (minValue - maxValue / 8)
        minYValue = yspace.toFloat()
    }

    //gets the value of the metric detail on the basis of type
    private fun getMaxValue(tripMetricDetail: TripMetricDetail?, type: CarTripMetricsEnumsType): Double {
        // Double.MIN_VALUE marks "no detail". When the detail is null it is kept, and 1.0 is
        // returned instead.
        var maxValue = Double.MIN_VALUE
        when (type) {
            CarTripMetricsEnumsType.DISTANCE -> {
                tripMetricDetail?.let { maxValue = tripMetricDetail.distance.toDouble() }
            }
            CarTripMetricsEnumsType.CONSUME -> {
                tripMetricDetail?.let { maxValue = tripMetricDetail.consume }
            }
            else -> {
                tripMetricDetail?.let { maxValue = tripMetricDetail.velocityAverage.toDouble() }
            }
        }
        return if (maxValue == Double.MIN_VALUE) {
            Y_MAX_VALUE_INT.toDouble()
        } else {
            maxValue
        }
    }


    //gets the value of the metric detail on the basis of type
    private fun getMinValue(metricDetail: TripMetricDetail?, type: CarTripMetricsEnumsType): Double {
        // Double.MAX_VALUE marks "no detail". When the detail is null it is kept, and 0.0 is
        // returned instead.
        var minValue = Double.MAX_VALUE
        when (type) {
            CarTripMetricsEnumsType.DISTANCE -> {
                metricDetail?.let { minValue = metricDetail.distance.toDouble() }
            }
            CarTripMetricsEnumsType.CONSUME -> {
                metricDetail?.let { minValue = metricDetail.consume }
            }
            else -> {
                metricDetail?.let { minValue = metricDetail.velocityAverage.toDouble() }
            }
        }
        return if (minValue == Double.MAX_VALUE) {
            Y_MIN_VALUE_INT.toDouble()
        } else {
            minValue
        }
    }

    //gets the maximum value on the basis of type, car graph type(distance,consume,velocity) data provided
    private fun getMaxMetricValue(
        metricListDetail: ArrayList<TripMetricDetail>, type: CarTripMetricsEnumsType
    ): TripMetricDetail? {
        // Returns null only when the list is empty.
        return when (type) {
            CarTripMetricsEnumsType.DISTANCE -> {
                metricListDetail.maxByOrNull { tripDetail -> tripDetail.distance }
            }
            CarTripMetricsEnumsType.CONSUME -> {
                metricListDetail.maxByOrNull { tripDetail -> tripDetail.consume }
            }
            else -> {
                metricListDetail.maxByOrNull { tripDetail -> tripDetail.velocityAverage }
            }
        }
    }

    //gets the minimum value on the basis of type, car graph type(distance,consume,velocity) data provided
    private fun getMinMetricValue(
        metricListDetail: ArrayList<TripMetricDetail>, type: CarTripMetricsEnumsType
    ): TripMetricDetail? {
        // Returns null only when the list is empty.
        return when (type) {
            CarTripMetricsEnumsType.DISTANCE -> {
                metricListDetail.minByOrNull { tripDetail -> tripDetail.distance }
            }
            CarTripMetricsEnumsType.CONSUME -> {
                metricListDetail.minByOrNull { tripDetail -> tripDetail.consume }
            }
            else -> {
                metricListDetail.minByOrNull { tripDetail -> tripDetail.velocityAverage }
            }
        }
    }
}
