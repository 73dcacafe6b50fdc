/*
 * Shows a location-permission modal whose texts, switch and button behaviour depend on a type
 * passed in its arguments Bundle. newInstance packs the type name, an optional vehicle and a
 * content section, and initResources reads them back, storing the type in the injected view model
 * before filling the views. The OK button opens settings through the view model. Cancelling, or
 * resuming while the view model's wentToSettings flag is set, goes through closeThis. closeThis
 * records the "don't ask again" switch and then either closes the modal or continues the data-plug
 * flow.
 */
package com.cydafen.myseat.coderedesign.presentation.permissions

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalConnectFragment
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalSearchDeviceFragment
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonGhostBlack
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.parking.GenericModalWithSwitchViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.cydafen.myseat.oldcode.utils.StringUtils
import org.koin.android.ext.android.inject

class GenericModalWithSwitch : ModalFragment() {
    /**
     * Types travel through the Bundle as their names and are parsed back with valueOf, so a stored
     * name must match a constant exactly or parsing throws. NONE sets no texts, tracks under the
     * customer-care screen and gives the OK button no action.
     */
    enum class ModalWithSwitchType {
        LOCATION_PERMISSION,
        LOCATION_PERMISSION_FROM_DATA_PLUG,
        LOCATION_PERMISSION_REMINDER,
        NONE,
    }

    /**
     * The view model holds the modal type and the wentToSettings flag, which initResources, the
     * click handlers, closeThis and onResume all read.
     */
    private val viewModel: GenericModalWithSwitchViewModel by inject()
    private val permissionUtils: PermissionUtils by inject()
    /**
     * Only used by the data-plug branch of closeThis; stays null when no vehicle was put in the
     * arguments.
     */
    private var userVehicleEntityView: UserVehiclesEntityView? = null
    /**
     * Keeps the empty default when the argument is absent; passed to the analytics screen and to
     * every tracked action.
     */
    private var contentSection: String = ""

    companion object {
        val TAG = GenericModalWithSwitch::class.java.canonicalName
        const val MODAL_TYPE = "MODAL_TYPE"
        private const val USER_VEHICLE = "USER_VEHICLE"
        const val CONTENT_SECTION = "CONTENT_SECTION"

        /**
         * For example, newInstance(LOCATION_PERMISSION_REMINDER) stores
         * "LOCATION_PERMISSION_REMINDER" and an empty content section, with no vehicle key.
         */
        fun newInstance(
            type: ModalWithSwitchType = ModalWithSwitchType.NONE,
            userVehicleEntityView: UserVehiclesEntityView? = null,
            contentSection: String = "",
        ): GenericModalWithSwitch {
            val gmws = GenericModalWithSwitch()
            val bundle = Bundle()
            bundle.putString(MODAL_TYPE, type.toString())
            // The vehicle key is written only when a vehicle is given, so initResources then
            // leaves the field null.
            userVehicleEntityView?.let {
                bundle.putSerializable(USER_VEHICLE, userVehicleEntityView)
            }
            bundle.putString(CONTENT_SECTION, contentSection)
            gmws.arguments = bundle
            return gmws
        }
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_modal_with_switch
    }

    override fun initResources() {
        // Without a MODAL_TYPE entry, the view model keeps whatever type it already held.
        if (arguments != null) {
            if (arguments!!.containsKey(MODAL_TYPE)) {
                viewModel.modalWithSwitchType = ModalWithSwitchType.valueOf(arguments!!.getString(MODAL_TYPE)!!)
            }
        }

        if (arguments != null) {
            if (arguments!!.containsKey(USER_VEHICLE)) {
                userVehicleEntityView = arguments!!.getSerializable(USER_VEHICLE) as UserVehiclesEntityView
            }
        }

        arguments?.getString(CONTENT_SECTION)?.let {
            contentSection = it
        }

        // requireView throws if the fragment has no view, so this configuration must run after the
        // layout is created.
        when (viewModel.modalWithSwitchType) {
            ModalWithSwitchType.LOCATION_PERMISSION, ModalWithSwitchType.LOCATION_PERMISSION_FROM_DATA_PLUG -> {
                requireView().findViewById<TextView>(R.id.modalWithSwitchTitle).text =
                    getResString("myseat_newci_modal_location_always_permission_title")

                requireView().findViewById<TextView>(R.id.modalWithSwitchSubtitle).text = StringUtils.fromHtml(
                    getResString("myseat_onboarding_new_metrics_check_gps_enabled_description_android"),
                )

                requireView().findViewById<SeatButtonOrange>(R.id.fragmentOkButton).text =
                    getResString("myseat_addcar_activatebluetooth_buttonsettings")

                requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentCancelButton).text =
                    getResString("myseat_newci_carmetrics_modal_button_notnow")

                // The switch row is hidden for these two types. closeThis and trackEvent still
                // read the switch's checked state.
                requireView().findViewById<LinearLayout>(R.id.modalWithSwitchSwitch).visibility = View.GONE
            }

            // The reminder is the only type that shows the "don't ask again" switch row.
            ModalWithSwitchType.LOCATION_PERMISSION_REMINDER -> {
                requireView().findViewById<TextView>(R.id.modalWithSwitchTitle).text =
                    getResString("myseat_newci_modal_location_always_permission_title")

                requireView().findViewById<TextView>(R.id.modalWithSwitchSubtitle).text = StringUtils.fromHtml(
                    getResString("myseat_onboarding_new_metrics_check_gps_enabled_description_android"),
                )

                requireView().findViewById<SeatButtonOrange>(R.id.fragmentOkButton).text =
                    getResString("myseat_addcar_activatebluetooth_buttonsettings")

                requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentCancelButton).text =
                    getResString("myseat_newci_carmetrics_modal_button_notnow")

                requireView().findViewById<Switch>(R.id.itemSwitch).text =
                    getResString("myseat_newci_modal_permissions_dont_ask_again")

                requireView().findViewById<LinearLayout>(R.id.modalWithSwitchSwitch).visibility = View.VISIBLE
            }

            else -> {
            }
        }
    }

    /**
     * All three location types share one screen name and differ only by the content section.
     */
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return when (viewModel.modalWithSwitchType) {
            ModalWithSwitchType.LOCATION_PERMISSION, ModalWithSwitchType.LOCATION_PERMISSION_REMINDER, ModalWithSwitchType.LOCATION_PERMISSION_FROM_DATA_PLUG -> SeatAnalyticsScreen(
                "Modal_location_permissions_Android10",
                contentSection,
            )

            else -> SeatAnalyticsScreen("Modal_CustomerCare", "Add Car")
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentOkButton).setOnClickListener {
            when (viewModel.modalWithSwitchType) {
                ModalWithSwitchType.LOCATION_PERMISSION, ModalWithSwitchType.LOCATION_PERMISSION_REMINDER, ModalWithSwitchType.LOCATION_PERMISSION_FROM_DATA_PLUG -> {
                    // activity!! throws if the fragment is no longer attached when the button is
                    // tapped.
                    viewModel.openSettings(activity!!)
                    this.trackEvent(this.requireView().findViewById<SeatButtonOrange>(R.id.fragmentOkButton).text.toString(), contentSection)
                }

                else -> {
                }
            }
        }

        // Closing runs before tracking, and the tracked label is the cancel button's current text
        // plus the switch state.
        requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentCancelButton).setOnClickListener {
            this.closeThis()
            this.trackEvent(this.requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentCancelButton).text.toString(), contentSection)
        }
    }

    private fun closeThis() {
        // A checked switch suppresses future location reminders whatever the modal type.
        if (requireView().findViewById<Switch>(R.id.itemSwitch).isChecked) {
            viewModel.dontShowLocationReminder()
        }

        when (viewModel.modalWithSwitchType) {
            ModalWithSwitchType.LOCATION_PERMISSION, ModalWithSwitchType.LOCATION_PERMISSION_REMINDER -> closeModal()
            ModalWithSwitchType.LOCATION_PERMISSION_FROM_DATA_PLUG -> {
                // If permission is granted, the flow continues to the device search in its
                // "permission reminded" mode with the stored vehicle. Otherwise it goes to the
                // connect fragment.
                if (permissionUtils.isLocationPermissionGranted(context!!)) {
                    changeFragment(ModalSearchDeviceFragment.newInstance(ModalSearchDeviceFragment.TYPE_SEARCH_DONGLE_PERMISSION_REMINDED, userVehicleEntityView))
                } else {
                    changeFragment(ModalConnectFragment.newInstance())
                }
            }

            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before closing, so a later resume does not close the modal again.
        if (viewModel.wentToSettings) {
            viewModel.wentToSettings = false
            this.closeThis()
        }
    }

    // Appends the "don't ask again" switch state to the tracked option
    private fun trackEvent(option: String, contentSection: String) {
        // A button labelled T yields "T- 0" when the switch is checked and "T- 1" when it is not.
        trackAction(option + if (requireView().findViewById<Switch>(R.id.itemSwitch).isChecked) "- 0" else "- 1", contentSection)
    }

    /**
     * Event-code tracking does nothing here. This modal reports taps through trackAction instead.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }
}
