/*
 * Builds Material date pickers: a full-screen range picker whose confirmed selection is passed to
 * a callback, and a single-date picker builder left for the caller to finish. Optional millisecond
 * arguments preset the selection, the month shown first and the selectable bounds, which are
 * expressed as date validators.
 */
package com.cydafen.myseat.oldcode.ui.dialog

import androidx.core.util.Pair
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.cydafen.myseat.R
import java.util.ArrayList

class DatePickerHelper {
    companion object {
        fun getRangeDatePicker(
            title: String,
            selectedStartDateInMillis: Long? = null,
            selectedEndDateInMillis: Long? = null,
            calendarStartInMillis: Long? = null,
            calendarEndInMillis: Long? = null,
            currentMonthInMillis: Long? = null,
            rangeDateSelectedListener: ((startDateInMillis: Long?, endDateInMillis: Long?) -> Unit)
        ): MaterialDatePicker<Pair<Long, Long>> {
            val datePicker = MaterialDatePicker.Builder.dateRangePicker()
                .setTheme(R.style.SeatDatePickerFullScreen)
                .setTitleText(title)

            // A preset range is used only when both ends are given; one end alone is dropped.
            val initialSelection: Pair<Long, Long>? =
                if (selectedStartDateInMillis != null && selectedEndDateInMillis != null) {
                    Pair(
                        selectedStartDateInMillis,
                        selectedEndDateInMillis
                    )
                } else {
                    null
                }

            datePicker.apply {
                initialSelection?.let {
                    setSelection(initialSelection)
                }
            }

            val calendarConstrainBuilder = CalendarConstraints.Builder()

            currentMonthInMillis?.let {
                calendarConstrainBuilder.setOpenAt(it)
            }
            // A day is selectable only if every validator in this list accepts it.
            val validators: MutableList<CalendarConstraints.DateValidator> = ArrayList()
            calendarStartInMillis?.let {
                validators.add(DateValidatorPointForward.from(it))
            }

            // Days past calendarEndInMillis are disabled, or days past the current time when it is
            // null, so an upper bound always applies.
            val validator =
                calendarEndInMillis?.let {
                    DateValidatorPointBackward.before(it)
                } ?: DateValidatorPointBackward.now()

            validators.add(validator)
            calendarConstrainBuilder.setValidator(CompositeDateValidator.allOf(validators))
            datePicker.setCalendarConstraints(calendarConstrainBuilder.build())
            val rangeDatePicker = datePicker.build()

            // it is the confirmed range, and its ends reach the callback only on confirm, not on
            // cancel or dismiss.
            rangeDatePicker.addOnPositiveButtonClickListener {
                rangeDateSelectedListener.invoke(it.first, it.second)
            }

            return rangeDatePicker
        }

        fun getDatePicker(
            title: String = "",
            dateSelectedInMillis: Long? = null,
            maxDateInMillis: Long
        ): MaterialDatePicker.Builder<Long> {
            val builder = MaterialDatePicker.Builder.datePicker()
            builder.setTheme(R.style.SeatDatePickerNormal)
            builder.setTitleText(title)

            // With no preset date, the current time is preselected.
            dateSelectedInMillis?.let {
                builder.setSelection(it)
            } ?: apply {
                builder.setSelection(System.currentTimeMillis())
            }


            val constraintsBuilder = CalendarConstraints.Builder()

            // maxDateInMillis limits the months shown, while the validator below disables days
            // after now inside them.
            constraintsBuilder.setEnd(maxDateInMillis)
            constraintsBuilder.setValidator(DateValidatorPointBackward.now())

            builder.setCalendarConstraints(
                constraintsBuilder.build()
            )

            // Returns the builder, not the picker, so callers may adjust it before build() and
            // must attach their own listeners.
            return builder
        }
    }
}
