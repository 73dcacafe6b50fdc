/*
 * Sets up a pie chart with a transparent hole and no rotation, legend or description. It switches
 * between two renderers, built once at construction, depending on whether real or empty data is
 * shown. Each show method swaps the renderer first and then assigns the data and invalidates, so
 * the next draw uses both.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.renderer.PieChartRenderer
import com.cydafen.myseat.coderedesign.presentation.utils.PieChartHighlightRender

open class SeatPieChart : PieChart {

    private lateinit var pieChartRenderer: PieChartRenderer
    private lateinit var pieChartHighlightRender: PieChartRenderer

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    /**
     * The shorter constructors delegate here, so setupChart runs on every construction path and
     * the lateinit renderers are set before any show method runs.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle){
        setupChart()
    }

    fun showChartData(data: BarData, isYearChart:Boolean = false, moveTo:Float) {
        Log.d("BarData", data.toString())
    }

    fun showEmptyChart(data: PieData) {
        setupEmptyRenderer()
        this.data = data
        invalidate()
    }


    fun showChartData(data: PieData) {
        setupRenderer()
        this.data = data
        invalidate()
    }

    private fun setupRenderer() {
        // PieChartHighlightRender draws real data, while the stock PieChartRenderer draws the
        // empty state.
        renderer = pieChartHighlightRender
    }

    private fun setupEmptyRenderer() {
        renderer = pieChartRenderer
    }


    private fun setupChart() {
        //Set color for the hole
        pieChartHighlightRender = PieChartHighlightRender(this, animator, viewPortHandler)
        pieChartRenderer = PieChartRenderer(this, animator, viewPortHandler)
        // The hole colour is set on each renderer's own paint, because whichever renderer is
        // active does the drawing.
        pieChartHighlightRender.paintHole.color =  Color.TRANSPARENT
        pieChartRenderer.paintHole.color =  Color.TRANSPARENT

        isRotationEnabled = false
        setDrawEntryLabels(true)
        setTransparentCircleRadius(0f)
        legend.isEnabled = false
        description.isEnabled = false
        // In this library the hole radius is a percentage of the pie radius, so 60 leaves a ring
        // 40 percent of the radius wide.
        holeRadius = 60f
    }

}
