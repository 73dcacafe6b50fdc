/*
 * Shows a since/until pair of date fields that act as buttons: tapping either one builds a date
 * range picker and hands it to the registered listener to show. When the picker returns a complete
 * range, the component stores both instants, notifies the listener and writes both dates as text
 * into the fields. The stored range and the optional calendar start date are passed into the next
 * picker, so reopening it starts from the last choice. setListener must be called first, because
 * without a listener taps do nothing.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.util.Pair
import com.google.android.material.datepicker.MaterialDatePicker
import com.cydafen.myseat.R
import com.cydafen.myseat.oldcode.ui.components.SeatEditText
import com.cydafen.myseat.oldcode.ui.dialog.DatePickerHelper
import com.cydafen.myseat.oldcode.utils.DateUtils
import net.norlanex.localresmanager.ResourceManager
import java.util.TimeZone

class RangeDatePickerComponent : BaseComponent {

    companion object {
        const val RANGE_DATE_PICKER_TAG = "RANGE_DATE_PICKER"
    }

    interface RangeDatePickerListener {
        fun openRangeDatePicker(rangeDatePicker: MaterialDatePicker<Pair<Long, Long>>)
        fun onRangeDateSelected(startDateInMillis: Long, endDateInMillis: Long)
    }

    /**
     * Last complete range from the picker, in epoch millis. Both stay null until a range is chosen
     * and are always set together.
     */
    private var startDateSelected: Long? = null
    private var endDateSelected: Long? = null
    /**
     * Passed to DatePickerHelper as is; stays null unless setCalendarStartDate was called before
     * the picker opens.
     */
    private var calendarStartDate: Long? = null
    private var rangeDatePickerListener: RangeDatePickerListener? = null

    override fun getLayoutId(): Int {
        return R.layout.component_range_date_picker
    }

    /**
     * All three constructors run the same setup: labels and hints come from ResourceManager keys,
     * and both fields get click handlers.
     */
    constructor(context: Context) : super(context) {
        val resourceManager: ResourceManager = ResourceManager.getInstance(context)
        findViewById<TextView>(R.id.rangeDatePickerStartTv).text = resourceManager.getText("myseat_download_statistics_since_text")
        findViewById<TextView>(R.id.rangeDatePickerEndTv).text = resourceManager.getText("myseat_download_statistics_until_text")

        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorStart).hint = resourceManager.getText("myseat_date_picker_hint")
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorEnd).hint = resourceManager.getText("myseat_date_picker_hint")

        // The fields are not focusable but are clickable, so a tap fires the click listener
        // instead of focusing the field for typing.
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorStart).isFocusable = false
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorStart).isClickable = true
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorEnd).isFocusable = false
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorEnd).isClickable = true

        // Both fields open the same range picker; neither opens a separate start-only or end-only
        // choice.
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorStart).setOnClickListener {
            openDatePicker()
        }
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorEnd).setOnClickListener {
            openDatePicker()
        }
    }

    /**
     * Same setup as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val resourceManager: ResourceManager = ResourceManager.getInstance(context)
        findViewById<TextView>(R.id.rangeDatePickerStartTv).text = resourceManager.getText("myseat_download_statistics_since_text")
        findViewById<TextView>(R.id.rangeDatePickerEndTv).text = resourceManager.getText("myseat_download_statistics_until_text")

        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorStart).hint = resourceManager.getText("myseat_date_picker_hint")
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorEnd).hint = resourceManager.getText("myseat_date_picker_hint")

        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorStart).isFocusable = false
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorStart).isClickable = true
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorEnd).isFocusable = false
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorEnd).isClickable = true

        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorStart).setOnClickListener {
            openDatePicker()
        }
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorEnd).setOnClickListener {
            openDatePicker()
        }
    }

    /**
     * Same setup as the one-argument constructor.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val resourceManager: ResourceManager = ResourceManager.getInstance(context)
        findViewById<TextView>(R.id.rangeDatePickerStartTv).text = resourceManager.getText("myseat_download_statistics_since_text")
        findViewById<TextView>(R.id.rangeDatePickerEndTv).text = resourceManager.getText("myseat_download_statistics_until_text")

        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorStart).hint = resourceManager.getText("myseat_date_picker_hint")
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorEnd).hint = resourceManager.getText("myseat_date_picker_hint")

        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorStart).isFocusable = false
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorStart).isClickable = true
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorEnd).isFocusable = false
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorEnd).isClickable = true

        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorStart).setOnClickListener {
            openDatePicker()
        }
        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorEnd).setOnClickListener {
            openDatePicker()
        }
    }

    fun setListener(listener: RangeDatePickerListener) {
        rangeDatePickerListener = listener
    }

    /**
     * Read only when a picker is built, so a new value affects the next tap, not a picker that is
     * already open.
     */
    fun setCalendarStartDate(dateInMillis: Long) {
        calendarStartDate = dateInMillis
    }

    private fun openDatePicker() {
        val resourceManager: ResourceManager = ResourceManager.getInstance(context)
        // With no listener, no picker is built. The component only creates the MaterialDatePicker
        // and leaves showing it to the listener.
        rangeDatePickerListener?.let {
            it.openRangeDatePicker(
                DatePickerHelper.getRangeDatePicker(
                    resourceManager.getText("myseat_date_picker_range_title").toString(),
                    startDateSelected,
                    endDateSelected,
                    calendarStartDate
                ) { startDateSelected: Long?, endDateSelected: Long? ->
                    if (startDateSelected != null && endDateSelected != null) {
                        // The lambda parameters shadow the fields, so this. is needed here. If
                        // either end is null, the old range and the field texts stay as they were.
                        this.startDateSelected = startDateSelected
                        this.endDateSelected = endDateSelected
                        // The listener gets the raw picker millis, not the offset-adjusted values
                        // used for display.
                        rangeDatePickerListener?.onRangeDateSelected(startDateSelected, endDateSelected)
                        // Subtracts the default zone's offset at that instant before formatting.
                        // For example, in a UTC+1 zone (3,600,000 ms), 1,000,000,000,000 becomes
                        // 999,996,400,000. A null result from the formatter shows as empty text.
                        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorStart)
                            .setText(
                                DateUtils.getStringFormatddMMyyyy(
                                    startDateSelected - TimeZone.getDefault().getOffset(startDateSelected)
                                ) ?: ""
                            )
                        // Same adjustment for the end date, using the offset at the end instant,
                        // which can differ from the start's across a daylight-saving change.
                        findViewById<SeatEditText>(R.id.rangeDatePickerSelectorEnd)
                            .setText(
                                DateUtils.getStringFormatddMMyyyy(
                                    endDateSelected - TimeZone.getDefault().getOffset(endDateSelected)
                                ) ?: ""
                            )
                    }
                }
            )
        }
    }

}
