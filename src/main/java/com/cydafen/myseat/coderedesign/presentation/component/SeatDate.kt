/*
 * A date field built on SeatCalendarDate that shows a chosen date as text, keeps it in calendar
 * and reports it to onDateSelectedListener. Dates arrive from a DatePickerHelper picker dialog,
 * from setCurrentDate or from setDate. All three paths go through setCalendar, which formats the
 * text with dateFormat or DEFAULT_FORMAT, then notifies the listener and stores the date.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.cydafen.myseat.R
import com.cydafen.myseat.oldcode.ui.dialog.DatePickerHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SeatDate : SeatCalendarDate {
    val editTextLine : View = findViewById(R.id.scdLine)
    var dateFormat: String? = null
    var onDateSelectedListener: OnDateSelectedListener? = null

    constructor(context: Context):this(context, null)

    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val textView = findViewById<TextView>(R.id.componentSeatCalendarDateTv)
        textView.gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Only the calendarDateShowIcon attribute is read here. When it is false, all compound
     * drawables are removed from the text view.
     */
    override fun initializeComponent(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.NewSeatCalendarDate,
                0,
                0
            )
            try {
                if (a.getBoolean(R.styleable.NewSeatCalendarDate_calendarDateShowIcon, true).not()) {
                    val textView = findViewById<TextView>(R.id.componentSeatCalendarDateTv)
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            } finally {
                a.recycle()
            }
        }
    }

    fun showDatePicker(
        fragmentManager: FragmentManager,
        title: String = "",
        maxDateInMillis: Long = System.currentTimeMillis(),
    ) {
        // The tag lookup keeps a second picker from opening while one is already attached to the
        // fragment manager.
        if (fragmentManager.findFragmentByTag(DATE_PICKER_TAG) == null) {
            val datePicker =
                DatePickerHelper.getDatePicker(title, calendar?.timeInMillis, maxDateInMillis)
                    .build()
            datePicker.addOnPositiveButtonClickListener {
                // The picker's value is read in UTC so that the chosen year, month and day
                // survive, because midnight UTC of a day is still the previous evening in a zone
                // behind UTC. The day is then rebuilt as local midnight through clear and set.
                val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                utc.timeInMillis = it
                val clone = Calendar.getInstance()
                clone.clear()
                clone.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
                setCalendar(clone.time)
            }



            datePicker.show(fragmentManager, DATE_PICKER_TAG)
        }
    }

    override fun setCurrentDate() {
        setCalendar(Calendar.getInstance().time)
    }

    fun setDate(date: Date) {
        setCalendar(date)
    }


    private fun setCalendar(date: Date) {
        var format = DEFAULT_FORMAT

        if (this.dateFormat != null) {
            format = this.dateFormat!!
        }

        val sdf = SimpleDateFormat(format, Locale.getDefault())


        findViewById<TextView>(R.id.componentSeatCalendarDateTv)
            .apply {
                text = sdf.format(date)
            }

        // The listener runs after the text is set but before calendar is replaced, so it sees the
        // new text and the old calendar.
        onDateSelectedListener?.onDateSelected(date)
        val clone = Calendar.getInstance()
        clone.time = date
        calendar = clone

    }

    fun getDateText(): CharSequence {
        return findViewById<TextView>(R.id.componentSeatCalendarDateTv).text
    }


    interface OnDateSelectedListener {
        fun onDateSelected(date: Date)
    }

    companion object {
        const val DATE_PICKER_TAG = "DATE_PICKER_TAG"
        const val DEFAULT_FORMAT = "dd/MM/yyyy"
    }


}
