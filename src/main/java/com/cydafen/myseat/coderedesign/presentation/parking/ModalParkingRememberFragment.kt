/*
 * A modal that reminds the user about parking. During setup it tracks a launch-notification
 * analytics event and fills the message and button texts from string resources looked up by key.
 * Its button does nothing but close the modal, and it reports no analytics screen name.
 */
package com.cydafen.myseat.coderedesign.presentation.parking

import android.view.View
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString

class ModalParkingRememberFragment : ModalFragment() {

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_modal_parking_remember
    }

    override fun initResources() {
        // The event is tracked from initResources, so it fires whenever this setup runs, not when
        // the button is pressed.
        trackEvent(TrackEventEnum.EVENT_LAUNCH_NOTIFICATION_PARKING)
        val modalParkingTv = requireView().findViewById<TextView>(R.id.modalParkingTv)
        modalParkingTv.text = getResString("myseat_newci_parking_notification_text")

        val parkingTitle = requireView().findViewById<SeatButtonOrange>(R.id.modalParkingBt)
        parkingTitle.text = getResString("myseat_parkingutility_alert_button_ok")

    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        // The base click setup runs first, and this listener only adds the close action for the
        // orange button.
        requireView().findViewById<SeatButtonOrange>(R.id.modalParkingBt).setOnClickListener {
            closeModal()
        }

    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        var trackEvent = TrackEventModel()
        // Only EVENT_LAUNCH_NOTIFICATION_PARKING gets a filled model. For any other code the
        // default TrackEventModel built above is kept.
        when (eventCode) {
            TrackEventEnum.EVENT_LAUNCH_NOTIFICATION_PARKING -> {
                val eventData = hashMapOf<String, String>()
                // The screen name and notification type go in the event data map. "Parking" is
                // also passed as its own constructor argument.
                eventData["screenName"] = "InAppMessage_ParkingUpdate"
                eventData["notificationType"] = "Parking"
                trackEvent = TrackEventModel(
                    "launchNotification",
                    eventData,
                    true,
                    true,
                    false,
                    true,
                    true,
                    true,
                    false,
                    true, false, false, false,
                    null,
                    "Parking",
                    null
                )
            }
            else -> { }
        }
        // trackEvent is never null here, so every call forwards a model, even the default one for
        // codes with no matching branch.
        trackEvent?.let { trackEventToActivity(it) }
    }

    companion object {
        fun newInstance(): ModalParkingRememberFragment = ModalParkingRememberFragment()
    }
}
