/*
 * Shows a clock time in a centred text view, lets the user pick it with a 24-hour Material time
 * picker, and keeps it in the inherited calendar property. Confirming the picker, setTime and
 * setCurrentTime all follow one order: format the time with dateFormat or DEFAULT_FORMAT, write
 * the text, call onTimeSelectedListener, then store the calendar. getTimeCalendar only builds the
 * picker and the caller must show it; it opens at the stored time, or at the current time when
 * nothing is stored yet.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.cydafen.myseat.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Time field built on SeatCalendarTime. The chosen time is shown in componentSeatCalendarTimeTv,
 * kept in calendar, and reported to onTimeSelectedListener.
 */
class SeatTime : SeatCalendarTime {

    /**
     * Looked up once, when property initializers run right after the superclass constructor
     * returns.
     */
    val editTextLine = findViewById<View>(R.id.sctLine)
    var onTimeSelectedListener: OnTimeSelectedListener? = null
    /**
     * SimpleDateFormat pattern for the shown text, where null falls back to DEFAULT_FORMAT; it is
     * read on each update, so a change only affects text written afterwards.
     */
    var dateFormat: String? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        findViewById<TextView>(R.id.componentSeatCalendarTimeTv).gravity = Gravity.CENTER_HORIZONTAL
    }

    fun getTimeText(): CharSequence {
        return findViewById<TextView>(R.id.componentSeatCalendarTimeTv).text
    }

    /**
     * Does not call the superclass version; a null attrs leaves the view unchanged, and only
     * calendarTimeShowIcon is read, defaulting to true.
     */
    override fun initializeComponent(attrs: AttributeSet?, defStyleAttr: Int) {
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                it,
                R.styleable.NewSeatCalendarTime,
                0, 0
            )

            try {
                // calendarTimeShowIcon; when false the compound drawables are removed
                if (typedArray.getBoolean(R.styleable.NewSeatCalendarTime_calendarTimeShowIcon, true).not()) {
                    findViewById<TextView>(R.id.componentSeatCalendarTimeTv).setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, 0
                    )
                }
            } finally {
                // In finally so the TypedArray is released even if reading an attribute throws.
                typedArray.recycle()
            }
        }
    }

    /**
     * Example: with 14:05 stored, the picker opens at 14:05; confirming 09:30 sets only hour and
     * minute, so the date and seconds are kept and the text becomes "09:30h" under DEFAULT_FORMAT.
     */
    fun getTimeCalendar(): MaterialTimePicker {
        val calendar = this.calendar ?: Calendar.getInstance()

        val timePicker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setHour(calendar.get(Calendar.HOUR_OF_DAY))
            .setMinute(calendar.get(Calendar.MINUTE))
            .setTitleText(" ")
            .build()

        timePicker.addOnPositiveButtonClickListener {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.hour)
            calendar.set(Calendar.MINUTE, timePicker.minute)

            val simpleDateFormat = SimpleDateFormat(dateFormat ?: DEFAULT_FORMAT, Locale.getDefault())
            findViewById<TextView>(R.id.componentSeatCalendarTimeTv).text =
                simpleDateFormat.format(calendar.time)
            // The listener is called before calendar takes the new value.
            onTimeSelectedListener?.onTimeSelected(calendar.time)
            // Storing it makes the next picker open at the confirmed time.
            this.calendar = calendar
        }

        return timePicker
    }

    interface OnTimeSelectedListener {
        fun onTimeSelected(date: Date)
    }

    override fun setCurrentTime() {
        setCalendarTime(Calendar.getInstance().time)
    }

    fun setTime(date: Date) {
        setCalendarTime(date)
    }

    /**
     * Builds a fresh Calendar in the default time zone from date, so the whole date and time are
     * replaced, not just hour and minute.
     */
    private fun setCalendarTime(date: Date) {
        val simpleDateFormat = SimpleDateFormat(dateFormat ?: DEFAULT_FORMAT, Locale.getDefault())
        findViewById<TextView>(R.id.componentSeatCalendarTimeTv).text = simpleDateFormat.format(date)
        onTimeSelectedListener?.onTimeSelected(date)

        val calendar = Calendar.getInstance()
        calendar.time = date
        this.calendar = calendar
    }

    companion object {

        /**
         * The quoted h is a literal suffix, so 14:05 renders as "14:05h".
         */
        const val DEFAULT_FORMAT = "HH:mm'h'"
    }
}
