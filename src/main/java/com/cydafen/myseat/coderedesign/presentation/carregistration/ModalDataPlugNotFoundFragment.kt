/*
 * Shown when no data plug is found during car setup, offering a retry, entry by VIN without a
 * connection, or going back. newInstance can store a vehicle in the arguments, and getParams
 * restores it at the start of initResources. When a vehicle is present, the screen switches to
 * pairing mode, with a different subtitle and no VIN option. Each button replaces this modal
 * through changeFragment. The retry and VIN buttons first record an event through trackEvent,
 * which maps the event code to a TrackEventModel and forwards it to the host activity.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonGhost
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonGhostBlack
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils

import net.norlanex.localresmanager.ResourceManager

import org.koin.android.ext.android.inject

class ModalDataPlugNotFoundFragment : ModalFragment() {

    /**
     * Injected lazily through Koin, so it is first resolved in the retry handler.
     */
    private val applicationUtils: ApplicationUtils by inject()
    /**
     * Null means first registration; only getParams sets it, from the arguments.
     */
    private var userVehicleEntityView: UserVehiclesEntityView? = null
    private val res = ResourceManager.getInstance(activity)

    companion object {
        private val TAG = ModalDataPlugNotFoundFragment::class.java.canonicalName
        // Arguments are set even without a vehicle, so getParams then finds a bundle with no
        // "USER_VEHICLE" key.
        fun newInstance(userVehicleEntityView: UserVehiclesEntityView?=null) =
                ModalDataPlugNotFoundFragment().apply {
                    val bundle =  Bundle()
                    if(userVehicleEntityView != null){ bundle.putSerializable("USER_VEHICLE", userVehicleEntityView) }
                    arguments = bundle
                }

    }

    override fun getFragmentLayout(): Int = R.layout.fragment_modal_data_plug_not_found

    override fun initResources() {
        // Must run before the null check below, which reads the vehicle restored here.
        getParams()
        requireView().findViewById<TextView>(R.id.tvDataPlugNotFoundTitle).text =
                getResString("myseat_carregistration_text_dataplugnotfound")
        requireView().findViewById<SeatButtonOrange>(R.id.dataPlugnotFoundTryAgainBtn).text =
                getResString("myseat_addcar_alert_error_button_tryagain")
        requireView().findViewById<SeatButtonGhostBlack>(R.id.dataPlugnotFoundCancelBt).text =
                getResString("myseat_carregistration_button_back")
        requireView().findViewById<TextView>(R.id.tvDataPlugNotFoundDescription).text =
                getResString("myseat_carregistration_subtitle_text_dataplugnotfound")
        requireView().findViewById<SeatButtonGhost>(R.id.btnAddCarWithoutConnection).text =
                getResString("myseat_newci_addcar_text_add_car_no_connection")

        // If not null, it's a pairing case and not first registration
        if (userVehicleEntityView != null) {
            // Overrides the description set a few lines above; hiding the button removes this
            // screen's only way to ModalIntroduceVinFragment.
            requireView().findViewById<TextView>(R.id.tvDataPlugNotFoundDescription).text = getResString("myseat_carregistration_subtitle_pairing_text_dataplugnotfound")
            requireView().findViewById<SeatButtonGhost>(R.id.btnAddCarWithoutConnection).visibility = View.GONE
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()

        requireView().findViewById<SeatButtonGhost>(R.id.btnAddCarWithoutConnection).setOnClickListener {
            trackEvent(TrackEventEnum.EVENT_ADDCAR_NO_DP)
            changeFragment(ModalIntroduceVinFragment.newInstance())
        }

        requireView().findViewById<SeatButtonOrange>(R.id.dataPlugnotFoundTryAgainBtn).setOnClickListener {
            trackEvent(TrackEventEnum.EVENT_ADDCAR_TRY_AGAIN)
            // Bluetooth is checked at tap time. When it is on, the dongle search restarts with the
            // same vehicle, or null for a first registration. When it is off, the Bluetooth-off
            // modal opens instead.
            if (applicationUtils.isBluetoothEnabled()) {
                changeFragment(ModalSearchDeviceFragment.newInstance(ModalSearchDeviceFragment.TYPE_SEARCH_DONGLE, userVehicleEntityView))
            } else {
                changeFragment(ModalBluetoothOffFragment.newInstance())
            }
        }

        // Going back records no analytics event.
        requireView().findViewById<SeatButtonGhostBlack>(R.id.dataPlugnotFoundCancelBt).setOnClickListener {
            changeFragment(ModalConnectFragment.newInstance())
        }
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen = SeatAnalyticsScreen( "Modal_Errorconexion", "Add Car")

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        // Only the two events this screen fires get a filled model. The retry event also reports
        // to Facebook and the VIN event does not. Any other code still forwards a default
        // TrackEventModel to the activity.
        val modelAnalytics = when(eventCode){
            TrackEventEnum.EVENT_ADDCAR_TRY_AGAIN -> TrackEventModel(
                eventName = "tryAgainInvalidMySeatDataPlug",
                data = hashMapOf("screenName" to "Modal_IntroduceCode_Invalid"),
                useAdjust = true,
                useMyGarage = true,
                useGarageWithoutState = true,
                useFacebook = true,
                screen = "Add Car"
            )
            TrackEventEnum.EVENT_ADDCAR_NO_DP -> TrackEventModel(
                eventName = "garageStartAddCarByVin",
                data = hashMapOf("screenName" to "Modal_MyseatDataPlug"),
                useAdjust = true,
                useMyGarage = true,
                useGarageWithoutState = true,
                screen = "Add Car"
            )
            else -> TrackEventModel()
        }

        trackEventToActivity(modelAnalytics)

    }

    private fun getParams() {
        // The containsKey check guards the cast: without the key, getSerializable gives null, and
        // casting that to the non-null type would throw.
        if (arguments != null && arguments!!.containsKey("USER_VEHICLE")) {
            userVehicleEntityView = arguments?.getSerializable("USER_VEHICLE") as UserVehiclesEntityView
        }
    }
}
