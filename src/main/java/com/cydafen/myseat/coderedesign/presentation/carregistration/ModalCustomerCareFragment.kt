/*
 * Shows a modal that offers a call to customer care or to roadside assistance, and can attach the
 * device location to that call. Flags read from the argument bundle in initResources set the
 * texts, whether the send-location switch shows, and where the cancel button leads; the companion
 * factories are the way those flags are set. While the switch is on, a last-known location is
 * stored at once and a fresh fix is requested from LocationSeatManager, whose onLocationChange
 * callback replaces it. Pressing call hands whatever location is held to RoadAssistanceViewModel
 * before the dialer opens. The permission and dialog callbacks switch the location off again.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.app.Activity
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.location.LocationSeatManager
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.roadasssistance.RoadAssistanceViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.cydafen.myseat.oldcode.controller.CountriesInformationManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.FeaturesByCountryUtils
import kotlinx.android.synthetic.main.fragment_modal_customercare.*
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class ModalCustomerCareFragment : ModalFragment(), LocationSeatManager.LocationChangeInterface,
    PermissionUtils.PermissionListener,
    GeneralActivity.GenericDialogListener {

    private val res = ResourceManager.getInstance(activity)

    /**
     * When true, cancel closes the modal instead of moving to another step; together with
     * sendLocation it also swaps in the roadside-service texts.
     */
    private var cancelCloseModal = false
    private var isFromDataPlugView = false

    /**
     * Drives whether the switch row shows, which screen name is tracked, how each button reports
     * analytics, and whether the location reaches the view model.
     */
    private var sendLocation = false

    private val locationSeatManager: LocationSeatManager by inject()
    private val permissionUtils: PermissionUtils by inject()

    private val roadAssistanceViewModel by viewModel<RoadAssistanceViewModel>()

    /**
     * Location to send with the call; null means none. It is cleared whenever the switch is
     * unchecked.
     */
    private var location: Location? = null
    /**
     * When null, obtainCurrentLocation shows an error dialog instead of requesting a location fix.
     */
    private var userPhone: String? = null

    override fun initResources() {

        // Each flag keeps its false default when arguments or the key are missing; the
        // one-argument newInstance writes only IS_FROM_DATAPLUG_VIEW, so the other two flags stay
        // false.
        if (arguments != null) {
            if (arguments!!.containsKey(CANCEL_CLOSE_MODAL)) {
                cancelCloseModal = arguments!!.getBoolean(CANCEL_CLOSE_MODAL)
            }
        }

        if (arguments != null) {
            if (arguments!!.containsKey(SEND_LOCATION)) {
                sendLocation = arguments!!.getBoolean(SEND_LOCATION)
            }
        }

        if (arguments != null) {
            if (arguments!!.containsKey(IS_FROM_DATAPLUG_VIEW)) {
                isFromDataPlugView = arguments!!.getBoolean(IS_FROM_DATAPLUG_VIEW)
            }
        }

        val seatTextViewTitle: TextView = itemCustomerCareTitleTV
        seatTextViewTitle.text = res.getText("myseat_newci_alarmcall_text_title")

        val description: TextView = itemCustomerCareSubtitle
        description.text = res.getText("myseat_newci_alarmcall_text_description")

        // Only the roadside variant, with both flags true, overrides the default alarm-call texts;
        // the default title moves into a second subtitle, which is made visible here.
        if (cancelCloseModal && sendLocation) {
            seatTextViewTitle.text = res.getText("myseat_alarmcallroadsideservice_text_title")
            description.text =
                res.getText("myseat_alarmcallroadsideservice_text_title2").toString()
            itemCustomerCareSubtitle2.visibility = View.VISIBLE
            itemCustomerCareSubtitle2.text =
                res.getText("myseat_newci_alarmcall_text_title").toString()
        }

        fragmentCallButton.text = res.getText("myseat_newci_alarmcall_button_call")
        fragmentModalCancelCustomerCare.text =
            res.getText("myseat_newci_addcar_modal_bluetoothoff_cancel_button")

        trackScreen(sendLocation)

        // Without the geolocation feature the switch is hidden, and logicalButtonLocation later
        // leaves it unchecked for the same reason, so no location is fetched when the modal opens.
        if (!FeaturesByCountryUtils.checkFeature("func_arc_geolocation")) {
            itemCustomerCareSendLocationSw.visibility = View.GONE
        }
        if (arguments != null) {
            if (arguments!!.containsKey(EXTRA_USER_PHONE)) {
                userPhone = arguments!!.getString(EXTRA_USER_PHONE)
            }
        }

        // Must run after userPhone is read, because the initial checked state can call
        // obtainCurrentLocation, which branches on userPhone.
        sendLocationLogical()
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_modal_customercare
    }

    private fun sendLocationLogical() {
        if (sendLocation) {
            itemCustomerCareSendLocationL.visibility = View.VISIBLE
            itemCustomerCareSendLocationSw.text =
                getResString("myseat_alarmcallroadsideservice_text_sendlocation")
            logicalButtonLocation()
        } else {
            itemCustomerCareSendLocationL.visibility = View.GONE
        }
    }

    private fun logicalButtonLocation() {
        // The switch starts checked only when the geolocation feature is enabled and location
        // permission is already granted. The listener
        // is not yet attached, so the fetch for that initial state is started explicitly just
        // below.
        itemCustomerCareSendLocationSw.isChecked =
            FeaturesByCountryUtils.checkFeature("func_arc_geolocation") &&
                permissionUtils.isLocationPermissionGranted(activity!!)
        if (itemCustomerCareSendLocationSw?.isChecked()!!) {
            obtainCurrentLocation()
        }

        // Checking the switch fetches a location again; unchecking drops the stored one, so a
        // later call sends null.
        itemCustomerCareSendLocationSw.setOnCheckedChangeListener() { button, isChecked ->
            if (isChecked) {
                obtainCurrentLocation()
            } else {
                location = null
            }
        }

    }

    /**
     * Takes a single fix: the first update replaces the last-known value, and further updates are
     * stopped.
     */
    override fun onLocationChange(location: Location) {
        this.location = location
        locationSeatManager.stopReceivingLocation()
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen("Modal_CustomerCare", "Add Car")
    }

    override fun onClickImplementation() {
        super.onClickImplementation()

        // The location is forwarded only when sendLocation is set and the switch is on, while the
        // dialer opens in every case. Analytics go through trackButtonEvent for the roadside
        // variant and through a fixed callCustomerCare event otherwise.
        fragmentCallButton.setOnClickListener(View.OnClickListener { view ->
            if (sendLocation && itemCustomerCareSendLocationSw.isChecked) {
                roadAssistanceViewModel.callButtonClicked(location)
            }
            openAndroidDialer()

            if (sendLocation) {
                trackButtonEvent(view!!.id)
            } else {
                getGeneralActivity()?.trackEvent(
                    "callCustomerCare",
                    hashMapOf("screenName" to "Modal_CustomerCare"),
                    true,
                    trackFirebase = true,
                    trackAdobe = true,
                    screenCategory = "Add Car"
                )
            }
        })

        // Order of precedence: cancelCloseModal first, then the data-plug origin, and otherwise
        // the car-name step of the add-car flow.
        fragmentModalCancelCustomerCare.setOnClickListener(View.OnClickListener { view ->
            if (cancelCloseModal) {
                closeModal()
            } else if (isFromDataPlugView) {
                changeFragment(ModalDataPlugNotFoundFragment.newInstance())
            } else {
                changeFragment(
                    ModalChangeCarNameFragment.newInstance(
                        ModalFlowEnum.FLOW_ADD_CAR,
                        null
                    )
                )
            }

            if (sendLocation) {
                trackButtonEvent(view!!.id)
            }

        })


    }

    /**
     * A dealer phone passed in the arguments is preferred; if none was given, the phone number
     * from the country information is dialled.
     */
    private fun openAndroidDialer() {
        if (arguments!!.getString(EXTRA_DEALER_PHONE) != null) {
            ApplicationUtils.openPhoneActivity(
                context,
                arguments!!.getString(EXTRA_DEALER_PHONE)
            )
        } else {
            ApplicationUtils.openPhoneActivity(
                context,
                CountriesInformationManager.getInfoPhone(context)
            )
        }
    }

    /**
     * The last known location is stored even when no user phone is set. Dismissing the warning
     * dialog unchecks the switch through onClickOk, and the switch listener then clears that
     * location.
     */
    private fun obtainCurrentLocation() {
        location = locationSeatManager.getLastKnownLocation(activity as Activity)

        // Without a registered user phone the location can't be sent, so the user is warned instead
        if (userPhone == null) {
            (activity as ModalParentActivity).showGenericDialog(
                res.getString("myseat_newci_alarmcallroadsideservice_unable_location"),
                res.getString("myseat_newci_alarmcallroadsideservice_unregistered_phone"),
                getResString("myseat_generic_alert_error_button"),
                this, false
            )
        } else {
            // Results come back through onLocationChange, since this fragment is passed as the
            // listener.
            locationSeatManager.obtainCurrentLocation(
                activity as Activity,
                this,
                contentSection = "My Car - Help"
            )
        }
    }

    override fun onPermissionLocationAccepted(willAskAgain: Boolean) {
        obtainCurrentLocation()
    }

    /**
     * Opens the go-to-settings permissions flow and then carries on exactly as on a plain
     * acceptance, starting the location fetch.
     */
    override fun onPermissionLocationAcceptedInForeground(willAskAgain: Boolean) {
        startActivity(
            ModalParentActivity.makeIntentWithContentSection(
                activity!!,
                ModalFlowEnum.FLOW_PERMISSIONS_GO_TO_SETTINGS, "My Car - Help"
            )
        )
        onPermissionLocationAccepted(willAskAgain)
    }

    /**
     * Unchecking the switch also fires its listener, which clears location a second time.
     */
    override fun onPermissionLocationRejected(willAskAgain: Boolean) {
        location = null
        itemCustomerCareSendLocationSw.isChecked = false
    }

    companion object {

        const val CANCEL_CLOSE_MODAL = "CANCEL_CLOSE_MODAL"
        const val SEND_LOCATION = "SEND_LOCATION"
        const val IS_FROM_DATAPLUG_VIEW = "IS_FROM_DATAPLUG_VIEW"

        const val EXTRA_DEALER_PHONE = "EXTRA_DEALER_PHONE"
        const val EXTRA_USER_PHONE = "EXTRA_USER_PHONE"

        /**
         * Emergency values are read back only to fill the analytics parameters in
         * trackButtonEvent.
         */
        const val EMERGENCY_LEVEL = "EMERGENCY_LEVEL"
        const val EMERGENCY_TYPE = "EMERGENCY_TYPE"

        val TAG = ModalCustomerCareFragment::class.java.canonicalName

        /**
         * Sets only the data-plug flag, so the modal shows the default customer-care texts, has no
         * location switch, and its cancel button goes to the data-plug step when the flag is true.
         */
        fun newInstance(isFromDataPlugNotFound: Boolean = false): ModalCustomerCareFragment {
            val fragment = ModalCustomerCareFragment()
            val args = Bundle()
            args.putBoolean(IS_FROM_DATAPLUG_VIEW, isFromDataPlugNotFound)
            fragment.arguments = args
            return fragment
        }


        /**
         * Null strings are stored as null. openAndroidDialer then falls back to the country phone,
         * and a null userPhone leads to the unregistered-phone dialog when a location is
         * requested.
         */
        fun newInstance(
            buttonCancelCloseModal: Boolean,
            sendLocation: Boolean,
            emergencyLevel: String? = null,
            emergencyType: String? = null,
            dealerPhone: String? = null,
            userPhone: String? = null
        ): ModalCustomerCareFragment {
            val fragment = ModalCustomerCareFragment()
            val args = Bundle()
            args.putBoolean(CANCEL_CLOSE_MODAL, buttonCancelCloseModal)
            args.putBoolean(SEND_LOCATION, sendLocation)
            args.putString(EMERGENCY_LEVEL, emergencyLevel)
            args.putString(EMERGENCY_TYPE, emergencyType)
            args.putString(EXTRA_DEALER_PHONE, dealerPhone)
            args.putString(EXTRA_USER_PHONE, userPhone)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * For example, sendLocation true reports Modal_CallAssistance and false reports
     * Modal_CustomerCare, both under the HEL01_0-Help category.
     */
    private fun trackScreen(sendLocation: Boolean) {
        val screenName = if (sendLocation) {
            "Modal_CallAssistance"
        } else {
            "Modal_CustomerCare"
        }

        getGeneralActivity()?.trackScreen(
            SeatAnalyticsScreen(
                screenName,
                "HEL01_0-Help"
            )
        )
    }

    private fun trackButtonEvent(buttonId: Int) {
        // An id that matches neither button yields an empty event name, and missing emergency
        // arguments become empty strings.
        val eventName = if (buttonId == fragmentCallButton.id) {
            "evCallAssistance"
        } else if (buttonId == fragmentModalCancelCustomerCare.id) {
            "cancelEvCallAssistance"
        } else ""

        val emergencyLevel = arguments?.getString(EMERGENCY_LEVEL) ?: ""
        val emergencyType = arguments?.getString(EMERGENCY_TYPE) ?: ""

        // gpsConnected reports the switch state at click time, not whether a location was actually
        // obtained.
        getGeneralActivity()?.trackEvent(
            eventName, hashMapOf(
                "screenName" to "Modal_CustomerCare",
                "gpsConnected" to itemCustomerCareSendLocationSw.isChecked.toString(),
                "emergencyLevel" to emergencyLevel,
                "emergencyType" to emergencyType
            ),
            true,
            trackFirebase = true,
            trackAdobe = true,
            screenCategory = "Add Car"
        )
    }

    /**
     * The unregistered-phone warning is the only dialog this fragment opens with itself as
     * listener, so OK turns sending the location off.
     */
    override fun onClickOk() {
        itemCustomerCareSendLocationSw.isChecked = false
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

}
