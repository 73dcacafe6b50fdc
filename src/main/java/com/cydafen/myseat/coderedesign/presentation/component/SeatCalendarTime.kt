/*
 * Shows a picked or current time of day in the componentSeatCalendarTimeTv text view and keeps it
 * as a Calendar in calendar. Each picker method builds a fresh Calendar from the current moment
 * and opens a 24-hour dialog starting at that hour and minute. On confirm, the chosen hour and
 * minute are written into that Calendar, the text is set and the Calendar is stored.
 * setCurrentTime fills the text and calendar without a dialog, and getTime must only be called
 * after one of these paths has stored a Calendar.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.widget.TextView
import android.widget.TimePicker
import androidx.annotation.CallSuper
import com.cydafen.myseat.R
import java.util.Calendar

open class SeatCalendarTime : BaseComponent {

    /**
     * Null until a time is confirmed in a dialog or setCurrentTime runs. It keeps the date,
     * seconds and milliseconds of the moment the dialog opened or the method ran.
     */
    var calendar: Calendar? = null

    constructor(context: Context) : super(context) {
        // The root and its inner text view are both marked clickable, and every constructor
        // repeats these same two steps.
        isClickable = true

        findViewById<TextView>(R.id.componentSeatCalendarTimeTv)
            .apply {
                isClickable = true
            }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isClickable = true

        findViewById<TextView>(R.id.componentSeatCalendarTimeTv)
            .apply {
                isClickable = true
            }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        isClickable = true

        findViewById<TextView>(R.id.componentSeatCalendarTimeTv)
            .apply {
                isClickable = true
            }
    }

    fun setText(value: CharSequence) {
        findViewById<TextView>(R.id.componentSeatCalendarTimeTv)
            .apply {
                text = value
            }
    }

    @CallSuper
    open fun showTimeCalendar() {
        val c = Calendar.getInstance()
        val hour = c[Calendar.HOUR_OF_DAY]
        val minute = c[Calendar.MINUTE]
        // Time Picker Dialog
        TimePickerDialog(
            context,
            R.style.MyDatePickerDialogTheme,
            object : TimePickerDialog.OnTimeSetListener {
                override fun onTimeSet(
                    view: TimePicker?,
                    hourOfDay: Int,
                    minute: Int
                ) {
                    c[Calendar.HOUR_OF_DAY] = hourOfDay
                    c[Calendar.MINUTE] = minute
                    findViewById<TextView>(R.id.componentSeatCalendarTimeTv)
                        .apply {
                            // Minutes are not zero-padded, so picking 9:05 shows "9h5".
                            text = (hourOfDay.toString() + "h" + minute)
                        }
                    calendar = c
                }
            },
            hour,
            minute,
            true
        )
            .show()
    }


    /**
     * The dialog here is a RangeTimePickerDialog. Only when date falls on today is it given the
     * current hour and minute through setMax; other days get no setMax call.
     */
    fun showTimeCalendarWithLimitation(date: Calendar) {

        val isToday = DateUtils.isToday(date.timeInMillis)

        val c = Calendar.getInstance()
        val hour = c[Calendar.HOUR_OF_DAY]
        val minute = c[Calendar.MINUTE]
        // Time Picker Dialog

        val dialog = RangeTimePickerDialog(
            context,
            object : TimePickerDialog.OnTimeSetListener {
                override fun onTimeSet(
                    view: TimePicker?,
                    hourOfDay: Int,
                    minute: Int
                ) {
                    c[Calendar.HOUR_OF_DAY] = hourOfDay
                    c[Calendar.MINUTE] = minute
                    findViewById<TextView>(R.id.componentSeatCalendarTimeTv)
                        .apply {
                            text = (hourOfDay.toString() + "h" + minute)
                        }
                    calendar = c
                }
            },
            hour,
            minute,
            true
        )

        if (isToday) {
            dialog.setMax(
                hour, minute
            )
        }

        dialog.show()

    }

    @CallSuper
    open fun setCurrentTime() {
        val cal = Calendar.getInstance()
        val hour = cal[Calendar.HOUR_OF_DAY]
        val minute = cal[Calendar.MINUTE]

        findViewById<TextView>(R.id.componentSeatCalendarTimeTv)
            .apply {
                // Uses the same unpadded form as the dialogs, so 14:07 shows "14h7".
                text = ("" + hour + "h" + minute)
            }

        calendar = cal
    }

    override fun getLayoutId() = R.layout.component_calendar_time

    /**
     * Throws a NullPointerException through !! if no time has been stored yet.
     */
    fun getTime(): Calendar {
        return calendar!!
    }

}
