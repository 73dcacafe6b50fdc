package com.cydafen.myseat.coderedesign.presentation.component

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker

/**
 * Time picker that keeps the chosen time within setMin and setMax: a time outside them is moved
 * back to the nearest limit.
 */
class RangeTimePickerDialog(
    context: Context?,
    listener: OnTimeSetListener,
    hourOfDay: Int,
    minute: Int,
    is24HourView: Boolean
) : TimePickerDialog(context, listener, hourOfDay, minute, is24HourView) {

    private var minMinutes = 0
    private var maxMinutes = 23 * 60 + 59

    fun setMin(hour: Int, minute: Int) {
        minMinutes = hour * 60 + minute
    }

    fun setMax(hour: Int, minute: Int) {
        maxMinutes = hour * 60 + minute
    }

    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
        val chosen = hourOfDay * 60 + minute
        val allowed = chosen.coerceIn(minMinutes, maxMinutes)
        if (allowed != chosen) {
            updateTime(allowed / 60, allowed % 60)
        } else {
            super.onTimeChanged(view, hourOfDay, minute)
        }
    }
}
