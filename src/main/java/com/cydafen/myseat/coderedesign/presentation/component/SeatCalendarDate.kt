/*
 * Displays a formatted date and lets the user pick a new one from a DatePickerDialog. The calendar
 * field holds the chosen date: setCurrentDate fills it with today, a pick copies its instant into
 * it, and getDate reads it. So setCurrentDate, or another assignment, must run before getDate.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.cydafen.myseat.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

open class SeatCalendarDate : BaseComponent {
    /**
     * Stays null until setCurrentDate or a caller assigns it; while it is null, a pick updates
     * only the text.
     */
    var calendar: Calendar? = null

    constructor(context: Context) : super(context) {
        isClickable = true
        findViewById<TextView>(R.id.componentSeatCalendarDateTv).isClickable = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isClickable = true
        findViewById<TextView>(R.id.componentSeatCalendarDateTv).isClickable = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        isClickable = true
        findViewById<TextView>(R.id.componentSeatCalendarDateTv).isClickable = true
    }

    fun setText(value: CharSequence) {
        val textTv = findViewById<TextView>(R.id.componentSeatCalendarDateTv)
        textTv.text = value
    }

    override fun getLayoutId(): Int {
        return R.layout.component_calendar
    }

    fun showCalendar(isCurrentDateMaxDate: Boolean = false) {
        val currentCalendar = Calendar.getInstance()
        val currentYear = currentCalendar[Calendar.YEAR]
        val currentMonth = currentCalendar[Calendar.MONTH]
        val currentDay = currentCalendar[Calendar.DAY_OF_MONTH]

        val datePickerDialog = DatePickerDialog(
            context,
            R.style.MyDatePickerDialogTheme,
            { _, year, month, dayOfMonth ->
                val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
                // DatePicker months are zero-based like Calendar.MONTH, so index 2 prints as
                // March. The time of day taken from getInstance is kept.
                currentCalendar.set(year, month, dayOfMonth)
                val formattedDate = dateFormat.format(currentCalendar.time)
                findViewById<TextView>(R.id.componentSeatCalendarDateTv).text = formattedDate
                // Copies the instant rather than the object, so calendar and currentCalendar stay
                // separate instances.
                calendar?.time = currentCalendar.time
            },
            currentYear,
            currentMonth,
            currentDay
        )

        if (isCurrentDateMaxDate)
            // Caps selection at the present moment, so later days cannot be picked.
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis()

        datePickerDialog.show()
    }

    open fun setCurrentDate() {
        val currentDate = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        findViewById<TextView>(R.id.componentSeatCalendarDateTv).text =
            dateFormat.format(currentDate.time)
        // Keeps this very instance, so later picks write into it through the safe call in
        // showCalendar.
        this.calendar = currentDate
    }

    fun getDate(): Calendar {
        // Throws NullPointerException when calendar was never assigned.
        return calendar!!
    }
}
