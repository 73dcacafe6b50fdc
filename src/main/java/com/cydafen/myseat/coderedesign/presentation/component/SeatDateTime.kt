/*
 * Combines a SeatDate and a SeatTime, inflated from seat_date_time, into one date-and-time value.
 * It registers itself as the listener on both fields. Each time either field reports a change, it
 * rebuilds the combined Date from their texts and forwards it to onDateTimeSelectedListener.
 * Nothing is forwarded until both texts are non-empty.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cydafen.myseat.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class SeatDateTime : LinearLayout, SeatDate.OnDateSelectedListener,
    SeatTime.OnTimeSelectedListener {
    val view: View
    var onDateTimeSelectedListener: OnDateTimeSelectedListener? = null
    val hint: TextView
    val seatDate: SeatDate
    val seatTime: SeatTime

    constructor(context: Context?):this(context, null)

    constructor(context: Context?, attrs: AttributeSet?):this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int):this(context, attrs, defStyleAttr, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        view = LayoutInflater.from(context).inflate(R.layout.seat_date_time, this)
        hint = findViewById(R.id.sdtHint)
        seatDate = findViewById(R.id.scdDatePicker)
        seatTime = findViewById(R.id.sctTimePicker)
        seatDate.onDateSelectedListener = this
        seatTime.onTimeSelectedListener = this


    }

    /**
     * Parses the displayed texts back with the same formats the fields use, dd/MM/yyyy and
     * HH:mm'h' by default. SimpleDateFormat.parse throws ParseException if a text does not match
     * its format.
     */
    fun getDate(): Date? {
        var date: Date? = null
        if (seatDate.getDateText().length > 0 && seatTime.getTimeText().length > 0) {
            val dateFormat = if (seatDate.dateFormat != null) {
                seatDate.dateFormat!!
            } else {
                "dd/MM/yyyy"
            }
            var dd: DateFormat = SimpleDateFormat(dateFormat)
            var d = dd.parse(seatDate.getDateText().toString())

            val timeFormat = if (seatTime.dateFormat != null) {
                seatTime.dateFormat!!
            } else {
                "HH:mm'h'"
            }

            dd = SimpleDateFormat(timeFormat)
            val t = dd.parse(seatTime.getTimeText().toString())
            // Take the day from the date field and the hour and minute from the time field
            val dCal: Calendar = Calendar.getInstance()
            val tCal: Calendar = Calendar.getInstance()
            // The parsed date has hour, minute, second and millisecond all zero. After the hour
            // and minute are copied over, a time text of "14:30h" yields that day at 14:30:00.000
            // local time.
            dCal.time = d
            tCal.time = t
            dCal.set(Calendar.HOUR_OF_DAY, tCal.get(Calendar.HOUR_OF_DAY))
            dCal.set(Calendar.MINUTE, tCal.get(Calendar.MINUTE))
            date = dCal.time
        }

        return date
    }

    fun getDateString(): String {
        var date = ""
        if (seatDate.getDateText().length > 0 && seatTime.getTimeText().length > 0) {
            // The raw texts are joined with one space, so the result follows each field's own
            // format rather than DEFAULT_DATE_TIME_FORMAT.
            date = seatDate.getDateText().toString() + " " + seatTime.getTimeText()
        }

        return date
    }

    interface OnDateTimeSelectedListener {
        fun onDateTimeSelected(date: Date)
    }

    /**
     * The date passed in is ignored, and the combined value is rebuilt from both fields' texts
     * instead.
     */
    override fun onDateSelected(date: Date) {
        val dateTime: Date? = getDate()
        if (dateTime != null) {
            onDateTimeSelectedListener?.onDateTimeSelected(dateTime)
        }
    }

    override fun onTimeSelected(date: Date) {
        val dateTime = getDate()
        if (dateTime != null) {
            onDateTimeSelectedListener?.onDateTimeSelected(dateTime)
        }
    }

    companion object {
        const val DEFAULT_DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss"
    }
}
