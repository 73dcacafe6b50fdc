/*
 * Draws the cost-monitor pie chart through the charting library's pie renderer, replacing the data
 * set's slice colors with a palette from CostMonitorChartHelper just before each drawing step. The
 * normal data pass resets the colors for every slice. The highlight pass asks the helper for a
 * palette that marks the highlighted index. Colors written during a highlight pass stay on the
 * data set until the next data pass overwrites them. The helper comes from Koin, so a Koin module
 * must provide CostMonitorChartHelper before the chart first draws.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.github.mikephil.charting.renderer.PieChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.cydafen.myseat.coderedesign.presentation.costmonitor.helpers.CostMonitorChartHelper
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class PieChartHighlightRender(chart: PieChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
        PieChartRenderer(chart, animator, viewPortHandler), KoinComponent {

    /**
     * Resolved lazily by Koin on first access, which happens during the first draw call.
     */
    private val costMonitorChartHelper: CostMonitorChartHelper by inject()

    override fun drawDataSet(c: Canvas, dataSet: IPieDataSet) {
        // The IPieDataSet interface has no color setter, so other implementations are drawn with
        // whatever colors they already hold.
        if (dataSet is PieDataSet) {
            /**
             * This is for the non highlighting dataset. normal pie chart graph
             */
            dataSet.colors = costMonitorChartHelper.getColors(mChart.context, dataSet.entryCount)
        }
        // The colors must be assigned before this call because the base renderer reads them while
        // painting the slices.
        super.drawDataSet(c, dataSet)

    }

    override fun drawHighlighted(c: Canvas, indices: Array<out Highlight>?) {
        indices?.let {
            // The pie data holds a single data set, so every highlight recolors that same set.
            val dataSet = mChart.data.dataSet
            // Each iteration replaces the whole color list, so with several highlights only the
            // last index's palette remains.
            for (highLight in indices) {
                // The highlight's x value is used as the slice index. toInt truncates it, so 2.0
                // selects slice 2.
                val index = highLight.x.toInt()
                if (dataSet is PieDataSet) {
                    dataSet.colors = costMonitorChartHelper.getColors(mChart.context, dataSet.entryCount, index)
                }
            }
        }
        // Runs even when indices is null, leaving the recoloring to the base behaviour.
        super.drawHighlighted(c, indices)
    }
}
