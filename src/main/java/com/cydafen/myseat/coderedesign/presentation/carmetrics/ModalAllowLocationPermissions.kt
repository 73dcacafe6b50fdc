/*
 * A modal fragment that asks the user to allow location access. initResources fills the title, an
 * HTML-formatted description and both button labels from string resources looked up by key.
 * onClickImplementation then wires the two buttons. The primary button opens the system
 * app-details settings for this package and finishes the host activity, while the secondary button
 * only finishes it. The analytics screen name is null, and the trackEvent and retry callbacks do
 * nothing.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics

import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonGhost
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.oldcode.utils.StringUtils

class ModalAllowLocationPermissions : ModalFragment(), GeneralActivity.NoConnectionDialogListener {

    companion object {
        fun newInstance(): ModalAllowLocationPermissions {
            return ModalAllowLocationPermissions()
        }
    }

    lateinit var locationManager: LocationManager

    override fun getFragmentLayout() = R.layout.fragment_modal_allow_location_permissions

    override fun initResources() {
        // Only the description goes through StringUtils.fromHtml, so markup in that string is
        // rendered; the other texts are set as plain strings.
        requireView().findViewById<TextView>(R.id.fragmentModalAllowLocationDescriptionTV).text = StringUtils.fromHtml(
            this.getResString(
                id = "myseat_onboarding_new_metrics_check_gps_enabled_description_android"
            )
        )

        requireView().findViewById<TextView>(R.id.fragmentModalAllowLocationTitleTV).text = this.getResString(
            id = "myseat_newci_modal_location_always_permission_title"
        )

        requireView().findViewById<SeatButtonOrange>(R.id.fragmentModalAllowLocationBt).text = this.getResString(
            id = "myseat_onboarding_new_metrics_check_gps_enabled_button_update"
        )

        requireView().findViewById<SeatButtonGhost>(R.id.fragmentModalAllowLocationNoBt).text = this.getResString(
            id = "myseat_onboarding_new_metrics_check_gps_enabled_button_not_now"
        )

    }

    /**
     * Returning null means this modal reports no analytics screen.
     */
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    /**
     * Event tracking requests from the base class are ignored here.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {}

    override fun onClickImplementation() {
        // The base-class click handling runs first, and these listeners are set after it.
        super.onClickImplementation()
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentModalAllowLocationBt).setOnClickListener {
            // An ACTION_APPLICATION_DETAILS_SETTINGS intent with a "package:" URI opens this app's
            // own info page, where the user can grant location permission.
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", activity!!.packageName, null)
            intent.data = uri
            context?.startActivity(intent)
            // The host activity is finished right after settings is launched, so returning from
            // settings does not land back on this modal.
            activity?.finish()
        }
        // Declining closes the host activity without opening settings or recording anything.
        requireView().findViewById<SeatButtonGhost>(R.id.fragmentModalAllowLocationNoBt).setOnClickListener {
            activity?.finish()
        }
    }

    /**
     * Retry from the no-connection dialog is a no-op for this modal.
     */
    override fun onClickRetry() {}

}
