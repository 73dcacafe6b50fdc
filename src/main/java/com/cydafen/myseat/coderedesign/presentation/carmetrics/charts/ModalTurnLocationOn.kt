/*
 * A modal fragment that asks the user to turn on location. It fills its title, description and two
 * buttons from string keys, then sets the button listeners. The OK button opens the system
 * location settings and closes the hosting activity. The not-now button only closes it. The retry
 * and event-tracking callbacks do nothing here.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics.charts

import android.content.Intent
import android.provider.Settings
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import kotlinx.android.synthetic.main.fragment_modal_turn_location_on.view.*

class ModalTurnLocationOn : ModalFragment(), GeneralActivity.NoConnectionDialogListener {
    companion object {
        /**
         * Builds the fragment with no arguments, so there is no bundle to read.
         */
        fun newInstance() = ModalTurnLocationOn()
    }

    override fun getFragmentLayout() = R.layout.fragment_modal_turn_location_on

    // This modal gives no analytics screen name.
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    // Each label's text comes from a string key through getResString, not from the layout.
    // requireView throws if the view has not been created yet, so this must run after the view
    // exists.
    override fun initResources() {
        requireView().fragmentModalTurnLocationOnTitleTV.text =
            getResString("myseat_onboarding_new_metrics_location_turn_on_title")
        requireView().fragmentModalTurnLocationOnDescriptionTV.text =
            getResString("myseat_onboarding_new_metrics_location_turn_on_description")
        requireView().fragmentModalTurnLocationOnBt.text =
            getResString("myseat_onboarding_new_metrics_location_turn_on_button_ok")
        requireView().fragmentModalTurnLocationOnNoBt.text =
            getResString("myseat_onboarding_new_metrics_location_turn_on_button_not_now")
    }

    // Left empty, so a retry from the no-connection dialog has no effect in this modal.
    override fun onClickRetry() {
    }

    override fun onClickImplementation() {
        // The base class behaviour runs first, and then both button listeners are set.
        super.onClickImplementation()

        requireView().fragmentModalTurnLocationOnBt.setOnClickListener {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            // Settings is launched before finish. If no activity is attached, the safe call skips
            // finish.
            activity?.finish()
        }

        requireView().fragmentModalTurnLocationOnNoBt.setOnClickListener {
            activity?.finish()
        }
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

}
