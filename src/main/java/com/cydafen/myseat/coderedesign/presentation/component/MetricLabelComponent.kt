/*
 * A ConstraintLayout that inflates the metric label layout and shows a name, a value and a unit in
 * three text views.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.cydafen.myseat.R

import kotlinx.android.synthetic.main.component_metric_label.view.*

class MetricLabelComponent(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    init {
        inflateView()
    }

    private fun inflateView() {
        LayoutInflater.from(context).inflate(R.layout.component_metric_label, this, true)
    }

    // Each argument replaces its text view's text as given.
    fun setTexts(name: String, value: String, metric: String) {
        metricLabelNameTv.text = name
        metricLabelValueTv.text = value
        metricLabelMetricTv.text = metric
    }

}
