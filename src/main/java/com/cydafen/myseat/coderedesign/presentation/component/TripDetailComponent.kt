/*
 * Fills a trip summary view from a TripInfoData with three labelled lines (start time, average
 * speed, time driving) and three image labels (distance, fuel consumption, expense). Labels and
 * unit texts come from the ResourceManager that initializeComponent assigns. setTripInfoData must
 * therefore only be called after that hook has run.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.model.TripInfoData
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.oldcode.utils.StringUtils
import com.cydafen.myseat.oldcode.utils.TimestampUtils

import kotlinx.android.synthetic.main.component_trip_detail.view.*

import net.norlanex.localresmanager.ResourceManager

class TripDetailComponent : BaseComponent {

    /**
     * Reading this before initializeComponent assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var resManager:ResourceManager

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun initializeComponent(attrs: AttributeSet?, defStyleAttr: Int) {
        super.initializeComponent(attrs, defStyleAttr)
        resManager = ResourceManager.getInstance(context)
    }

    fun setTripInfoData(tripInfoData: TripInfoData) {
        // The start time is formatted as HH:mm and followed by a space and the hour abbreviation.
        // For example, a start formatted as 14:05 becomes 14:05, a space, then that text.
        lineDesDateStart.setup(
            resManager.getResString("myseat_newci_text_trip_detail_date_start"),
            TimestampUtils.getTimeFormat("HH:mm", tripInfoData.startDateTime) + SPACE_STRING + resManager.getResString(
                "myseat_newci_text_trip_detail_hour_abbreviation"
            )
        )
        lineDesAverageSpeed.setup(
            resManager.getResString("myseat_newci_text_trip_detail_average_speed"),
            tripInfoData.averageSpeed + SPACE_STRING + resManager.getResString(
                "myseat_newci_text_trip_detail_speed_unit"
            )
        )
        // The elapsed-time text is read with getString rather than getResString and is passed to
        // TimestampUtils together with the duration in milliseconds.
        lineDesTimeDriving.setup(
            resManager.getResString("myseat_newci_text_trip_detail_time_driving"),
            TimestampUtils.getElapsedTimeFromMillis(
                tripInfoData.timeDrivingInMillis,
                resManager.getString("myseat_newci_text_trip_detail_time_elapsed")
            )
        )
        // Distance and consumption are joined to their units with no space, unlike the lines
        // above, which insert SPACE_STRING.
        imageLabelRoute.setText(tripInfoData.distance + resManager.getResString("myseat_newci_text_trip_detail_distance_unit"))
        imageLabelGasoilConsumption.setText(tripInfoData.gasoilConsumption + resManager.getResString("myseat_newci_text_trip_detail_average_consumption_unit"))
        // The expense text is built by StringUtils from the unit key, the average cost and the
        // resource manager rather than by concatenation.
        imageLabelExpense.setText(StringUtils.getStringWithValue("myseat_newci_text_trip_detail_average_expense_unit",tripInfoData.averageCost,resManager))

    }

    override fun getLayoutId(): Int {
        return R.layout.component_trip_detail
    }

    companion object {
        const val SPACE_STRING = " "
    }

}
