/*
 * Shows a modal that offers three ways to handle a car's connection: use a data plug, get one, or
 * dismiss. Bundle arguments read in initResources set the flow type and an optional vehicle, which
 * choose the title and button texts and feed analytics. The data-plug button checks mock mode,
 * then Bluetooth, then network before opening device search, while the get-plug button checks only
 * the network. When offline, the parent activity's no-connection dialog is shown with this
 * fragment as listener, and onClickRetry replays the last tapped button using isDataPlugClick.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.os.Bundle
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterFlowEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.CarRegisterDataViewModel
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonGhost
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonGhostBlack
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class ModalConnectFragment : ModalFragment(), GeneralActivity.NoConnectionDialogListener {

    /**
     * Fragment-scoped view model from Koin; initResources calls its initCarRegisterData, and the
     * mock path sets its register flow.
     */
    private val carRegisterDataViewModel by viewModel<CarRegisterDataViewModel>()
    private val applicationUtils: ApplicationUtils by inject()
    /**
     * Stays null when no FLOW_TYPE argument was given, for example after the no-argument
     * newInstance, so only the default texts are shown.
     */
    private var flowType: ModalFlowEnum? = null
    /**
     * Records which button last hit the connectivity checks: true from the data-plug button, false
     * from the get-plug button. onClickRetry reads it to replay the right button. The mock branch
     * leaves it unchanged.
     */
    private var isDataPlugClick = false
    /**
     * Optional vehicle whose carCode goes into every analytics event, with an empty string when
     * the vehicle or its entity is null. It is also passed on to the device search screen.
     */
    private var userVehicleEntityView: UserVehiclesEntityView? = null

    companion object {
        const val FLOW_TYPE = "FLOW_TYPE"
        const val USER_VEHICLE = "USER_VEHICLE"
        val TAG: String = ModalConnectFragment::class.java.canonicalName
        fun newInstance() = ModalConnectFragment()
        /**
         * The vehicle is stored only when non-null, so initResources' containsKey check leaves the
         * field null otherwise.
         */
        fun newInstance(
            carRegistrationFlowEnum: ModalFlowEnum, userVehicleEntityView: UserVehiclesEntityView? = null
        ): ModalConnectFragment {
            val fragment = ModalConnectFragment()
            val args = Bundle()
            args.putSerializable(FLOW_TYPE, carRegistrationFlowEnum)
            userVehicleEntityView?.let { args.putSerializable(USER_VEHICLE, it) }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_modal_connect

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen("Modal_MyseatDataPlug", "Add Car")
    }

    /**
     * Sets the default texts first, then overrides some of them per flow. The overrides only
     * replace some views, so this order keeps the defaults for the rest. For example,
     * FLOW_PAIR_EXISTED_CAR_PAIR_BUTTON keeps the default title, and FLOW_ADD_CAR_FROM_OFFER keeps
     * the default get-plug text.
     */
    override fun initResources() {
        arguments?.let {
            if (it.containsKey(FLOW_TYPE)) {
                flowType = it.getSerializable(FLOW_TYPE)
                        as ModalFlowEnum
            }
        }
        arguments?.let {
            if (it.containsKey(USER_VEHICLE)) {
                userVehicleEntityView = it.getSerializable(USER_VEHICLE)
                        as UserVehiclesEntityView
            }
        }
        requireView().findViewById<TextView>(R.id.fragmentModalConnectTitleTV).text =
            getResString("myseat_newci_garage_modal_pair_title")
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentModalConnectDataPlugBt).text =
            getResString("myseat_carregistration_text_usedataplug")
        requireView().findViewById<SeatButtonGhost>(R.id.fragmentModalConnectNoDataPlugBt).text =
            getResString("myseat_newci_garage_modal_pair_button_get")
        requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentModalConnectCancelBt).text =
            getResString("myseat_carregistration_text_notnow")

        // Each flow is compared separately, and any flow not named below keeps all the default
        // texts.
        flowType?.run {
            if(this == ModalFlowEnum.FLOW_PAIR_EXISTED_CAR) {
                requireView().findViewById<SeatButtonOrange>(R.id.fragmentModalConnectDataPlugBt).text =
                    getResString("myseat_newci_carmetrics_modal_button_connect")
                requireView().findViewById<SeatButtonGhost>(R.id.fragmentModalConnectNoDataPlugBt).text =
                    getResString("myseat_carregistration_button_pair_button_get")
                requireView().findViewById<TextView>(R.id.fragmentModalConnectTitleTV).text =
                    getResString("myseat_newci_carmetrics_modal_title")
            }

            // Sets the data-plug text to its default value again, changes only the get-plug text,
            // and leaves the title as it is.
            if(this == ModalFlowEnum.FLOW_PAIR_EXISTED_CAR_PAIR_BUTTON) {
                requireView().findViewById<SeatButtonOrange>(R.id.fragmentModalConnectDataPlugBt).text =
                    getResString("myseat_carregistration_text_usedataplug")
                requireView().findViewById<SeatButtonGhost>(R.id.fragmentModalConnectNoDataPlugBt).text =
                    getResString("myseat_carregistration_button_pair_button_get")
            }
            if(this == ModalFlowEnum.FLOW_ADD_CAR_FROM_OFFER) {
                requireView().findViewById<TextView>(R.id.fragmentModalConnectTitleTV).text =
                    getResString("myseat_newci_offers_modal_dataplug_message")
                requireView().findViewById<SeatButtonOrange>(R.id.fragmentModalConnectDataPlugBt).text =
                    getResString("myseat_newci_carmetrics_modal_button_connect")
            }
        }
        // The description text is the same in every flow, so it is set after the flow-specific
        // block.
        requireView().findViewById<TextView>(R.id.fragmentModalConnectDescriptionTV).text =
            getResString("myseat_newci_garage_modal_pair_mainText")

        // Initializes the car registration data each time resources are set up, before any button
        // can be tapped.
        carRegisterDataViewModel.initCarRegisterData()
    }

    /**
     * Listeners are attached after the base class's own click setup has run.
     */
    override fun onClickImplementation() {
        super.onClickImplementation()

        requireView().findViewById<SeatButtonOrange>(R.id.fragmentModalConnectDataPlugBt).setOnClickListener {
            // Mock mode skips the Bluetooth and network checks, marks the flow as
            // NO_DATA_PLUG_FLOW and goes straight to code entry with an empty argument.
            if (MockConstants.isMockEnabled()) {
                carRegisterDataViewModel.setCarRegisterFlow(CarRegisterFlowEnum.NO_DATA_PLUG_FLOW)
                changeFragment(ModalIntroduceDataPlugCodeFragment.newInstance(""))
            } else {
                // Set before the checks so that a retry from the no-connection dialog replays this
                // button and not the get-plug one.
                isDataPlugClick = true
                // Bluetooth is checked first, so with Bluetooth off the user sees the
                // Bluetooth-off screen even if the network is also down.
                if (applicationUtils.isBluetoothEnabled()) {
                    if (applicationUtils.isNetworkAvailable()) {
                        // Only FLOW_PAIR_EXISTED_CAR sends the ModalConnectedDataPlug event. Every
                        // other flow, including a null flow, sends EVENT_ADDCAR_BY_DP through this
                        // fragment's trackEvent override.
                        if(flowType != null && flowType == ModalFlowEnum.FLOW_PAIR_EXISTED_CAR){
                            getGeneralActivity()?.trackEvent(
                                "ModalConnectedDataPlug",
                                hashMapOf(
                                    "screenName" to "Modal_Connect_Garage",
                                    "usemydataplug" to "true",
                                    "getmydataplug" to "false",
                                    "cartmaimg" to (userVehicleEntityView?.userVehiclesEntity?.carCode ?: "")
                                ),
                                true,
                                true
                            )
                        }else {
                            trackEvent(TrackEventEnum.EVENT_ADDCAR_BY_DP)
                        }
                        // Both analytics branches lead to the same dongle search, which receives
                        // the optional vehicle.
                        changeFragment(ModalSearchDeviceFragment.newInstance(ModalSearchDeviceFragment.TYPE_SEARCH_DONGLE, userVehicleEntityView))
                    } else (activity as ModalParentActivity).showNoConnectionDialog(
                        this
                    )
                } else changeFragment(ModalBluetoothOffFragment.newInstance())
            }
        }
        requireView().findViewById<SeatButtonGhost>(R.id.fragmentModalConnectNoDataPlugBt).setOnClickListener {
            // This path needs the network but not Bluetooth. When offline, onClickRetry calls back
            // here.
            isDataPlugClick = false
            // The event is sent only when online. When offline, onClickRetry taps this button
            // again, so it is sent once per successful attempt.
            if (applicationUtils.isNetworkAvailable()) {
                getGeneralActivity()?.trackEvent(
                    "ModalConnectedMyDataPlug",
                    hashMapOf(
                        "screenName" to "Modal_Connect_Garage",
                        "usemydataplug" to "false",
                        "getmydataplug" to "true",
                        "cartmaimg" to (userVehicleEntityView?.userVehiclesEntity?.carCode ?: "")
                    ),
                    true,
                    true
                )
                changeFragment(ModalReportBookAppointmentFragment.newInstance())
            } else (activity as ModalParentActivity).showNoConnectionDialog(this)
        }
        // Dismissing needs no connectivity check. The event is sent before the modal closes.
        requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentModalConnectCancelBt).setOnClickListener {
            getGeneralActivity()?.trackEvent(
                "NotNowDataPlug",
                hashMapOf(
                    "screenName" to "Modal_Connect_Garage",
                    "cartmaimg" to (userVehicleEntityView?.userVehiclesEntity?.carCode ?: "")
                ),
                true,
                true)
            closeModal()
        }
    }

    override fun onClickRetry() {
        // Replays whichever button led to the no-connection dialog. isDataPlugClick records
        // which of the two buttons was tapped last.
        if (isDataPlugClick) requireView()
            .findViewById<SeatButtonOrange>(R.id.fragmentModalConnectDataPlugBt).performClick()
        else requireView()
            .findViewById<SeatButtonGhost>(R.id.fragmentModalConnectNoDataPlugBt).performClick()
    }

    /**
     * Only EVENT_ADDCAR_BY_DP builds a filled model, sent to both trackers and marked as a
     * starting event. Any other code forwards an empty TrackEventModel(). isSuccess is not read
     * here.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        var trackEventModel = TrackEventModel()
        when (eventCode) {
            TrackEventEnum.EVENT_ADDCAR_BY_DP -> {
                val gaCustomDimensions: HashMap<String, String?> = hashMapOf(
                    "screenName" to "Modal_MyseatDataPlug"
                )
                trackEventModel = TrackEventModel(
                    trackingName = "garageStartAddCarByDataPlug",
                    customDimensions = gaCustomDimensions,
                    sendPiwik = true,
                    sendGa = true,
                    isStartingEvent = true,
                    screenName = "Add Car"
                )
            }
            else -> {
            }
        }
        // Hands the model to the activity-level tracker in every case, including the empty model
        // from the else branch.
        trackEventToActivity(trackEventModel)
    }

}
