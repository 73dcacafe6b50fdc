/*
 * Chart marker that shows the highlighted entry's y value in a text view and centres itself on the
 * point. Whole numbers print with no decimals and fractional values with one.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.utils.NumberUtils

class CircleMarkerView(context: Context, layout: Int) : MarkerView(context, layout) {
    private val tvContent: TextView = findViewById<TextView>(R.id.circleMarkerTv)

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // For example, y 3.0 gives remainder 0 and is formatted with 0 decimals, while 3.25 is
        // formatted with 1.
        val showDecimals = e.y % 1.0 != 0.0
        tvContent.text = NumberUtils.formatDoubleToString(e.y.toDouble(), if (showDecimals) 1 else 0)
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Half of width and height are integer-divided first, so a width of 41 gives an x offset
        // of -20.
        return MPPointF(-(width / 2).toFloat(), -(height / 2).toFloat())
    }
}
