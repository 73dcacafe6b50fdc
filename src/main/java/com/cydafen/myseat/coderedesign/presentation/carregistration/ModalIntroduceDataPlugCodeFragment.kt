/*
 * Presents a modal where the user types a data plug code, checks each change through
 * ValidationViewModel and enables the connect button only while isValidCode reports true.
 * Connecting stores the PIN in CarRegisterDataViewModel and moves to ModalSearchDeviceFragment for
 * dongle authentication. In mock mode it instead asks MockViewModel for VIN info and searches by
 * the returned VIN. The arguments carry either a vehicle, whose stored code prefills the field, or
 * a rejected PIN, which prefills the field and switches analytics to the error screen. Without a
 * network it shows a no-connection dialog whose retry clicks connect again.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.CarRegisterDataViewModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.DataPlugAuthenticationAndGetVehicleInformationViewModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.ValidationViewModel
import com.cydafen.myseat.coderedesign.presentation.component.SeatEditTextRedesign
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.mock.MockViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils

import kotlinx.android.synthetic.main.fragment_modal_intro_code.*

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class ModalIntroduceDataPlugCodeFragment : ModalFragment(),
    SeatEditTextRedesign.EditTextChangeListener,
    GeneralActivity.NoConnectionDialogListener {

    private val validationViewModel: ValidationViewModel by viewModel()
    private val carRegisterDataViewModel: CarRegisterDataViewModel by viewModel()
    private val dataplugAuthenticationAndGetVehicleInformationViewModel: DataPlugAuthenticationAndGetVehicleInformationViewModel by viewModel()
    private val mockViewModel: MockViewModel by viewModel()
    private val applicationUtils: ApplicationUtils by inject()
    /**
     * Non-null only when the modal was opened through the rejected-PIN factory; it selects the
     * error screen name and prefills the field.
     */
    private var userEnteredPIN: String? = null
    /**
     * Read from arguments in initResources and passed on to ModalSearchDeviceFragment, so it may
     * stay null there.
     */
    private var userVehicleEntityView: UserVehiclesEntityView? = null

    override fun getFragmentLayout(): Int = R.layout.fragment_modal_intro_code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so the value is already set when the analytics screen name is asked
        // for.
        userEnteredPIN = arguments?.getString(USER_ENTERED_PIN)
    }

    override fun initResources() {
        // The shown factories each put a single key, so a bundle carries either a vehicle or a
        // PIN, never both.
        if (arguments != null && arguments?.containsKey(EXTRA_VEHICLE) == true) {
            userVehicleEntityView = arguments?.getSerializable(EXTRA_VEHICLE) as UserVehiclesEntityView
        }
        // Starts disabled; only the isValidCode observer in observeData enables it.
        fragmentModalIntroCodeConnectBt.isEnabled = false
        fragmentModalIntroCodeConnectBt.text = getResString("myseat_carregistration_button_connect")
        fragmentModalIntroCodeCancelBt.text = getResString("myseat_carregistration_button_cancel")
        fragmentModalIntroCodeTitleTv.text = getResString("myseat_carregistration_title_dataplug_found")
        fragmentModalIntroCodeEt.setHintText(getResString("myseat_carregistration_text_hintentercodedataplug"))
        fragmentModalIntroCodeEt.setGravity(Gravity.CENTER)
        fragmentModalIntroCodeEt.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
        fragmentModalIntroCodeEt.setIsDataPlugCodeEditText()
        fragmentModalIntroCodeEt.addListener(this)
        // Looks up a code already saved for this vehicle's VIN and prefills it when one exists.
        userVehicleEntityView?.let {
            val code = carRegisterDataViewModel.getCodeCarByVin(it.userVehiclesEntity.vin)
            code?.let { fragmentModalIntroCodeEt.setText(it) }
        }
        // Runs after the VIN prefill, so a rejected PIN replaces any stored code, and the error
        // event is tracked once per setup.
        userEnteredPIN?.let {
            fragmentModalIntroCodeEt.setText(it)
            trackEvent(TrackEventEnum.EVENT_ADDCAR_CHECK_DP_CODE_ERROR)
        }
        // In mock mode the VIN answer comes back through vinMockReceived, observed in observeData.
        if (MockConstants.isMockEnabled()) {
            mockViewModel.connectToMockVinInfoReception()
        }
    }

    /**
     * The passed text is not used; the field's current text is read instead. The error is cleared
     * first, so the validation result can set it again.
     */
    override fun onEditTextChange(text: String) {
        fragmentModalIntroCodeEt.dismissError()
        validationViewModel.validateDataPlugCode(fragmentModalIntroCodeEt.getText())
    }

    override fun getAnalyticsScreenName() = getSeatAnalyticsScreenWhen(userEnteredPIN != null)

    override fun observeData() {
        super.observeData()
        // Null counts as invalid, so both null and false disable the button and show the not-valid
        // message.
        observe(validationViewModel.isValidCode) {
            if (it == true) {
                fragmentModalIntroCodeConnectBt.isEnabled = true
            } else {
                fragmentModalIntroCodeConnectBt.isEnabled = false
                fragmentModalIntroCodeEt.setError(getResString(
                    "myseat_newci_carregistration_alert_dataplugcodenotvalid"
                ))
            }
        }

        // Mock path only: a non-null VIN is stored and the flow continues with a search by VIN
        // rather than dongle authentication.
        observe(mockViewModel.vinMockReceived) {
            it?.let {
                carRegisterDataViewModel.updateVin(it)
                changeFragment(ModalSearchDeviceFragment.newInstance(
                    ModalSearchDeviceFragment.TYPE_SEARCH_CAR_BY_VIN
                ))
            }
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        fragmentModalIntroCodeConnectBt.setOnClickListener {
            // The screen is tracked at click time, so an empty field reports the NF screen and a
            // filled one reports Filled.
            getGeneralActivity()?.trackScreen(
                    getSeatAnalyticsScreenWhen(userEnteredPIN != null))
            if(MockConstants.isMockEnabled()) {
                mockViewModel.getVinInfo(fragmentModalIntroCodeEt.getText())
            } else {
                trackEvent(TrackEventEnum.EVENT_ADDCAR_CHECK_DP_CODE)
                // The PIN is stored only when online; offline, nothing is saved and the dialog is
                // shown with this fragment as its retry listener.
                if (applicationUtils.isNetworkAvailable() ) {
                    carRegisterDataViewModel.setPin(fragmentModalIntroCodeEt.getText())
                    changeFragment(ModalSearchDeviceFragment.newInstance(
                        ModalSearchDeviceFragment.TYPE_AUTHENTICATION_DONGLE,
                        userVehicleEntityView
                    ))
                    // Hides the keyboard after the fragment change has been requested.
                    hideKeyboard(activity!!)
                } else {
                    (activity as GeneralActivity).showNoConnectionDialog(this)
                }
            }
        }
        fragmentModalIntroCodeCancelBt.setOnClickListener {
            // Cancels any data plug connection before closing the modal.
            dataplugAuthenticationAndGetVehicleInformationViewModel.cancelConnection()
            closeModal(true)
        }
    }

    /**
     * Implementing NoConnectionDialogListener, to handle user click retry scenario
     */
    override fun onClickRetry() {
        // Re-runs the whole connect handler, network check included, so a retry that is still
        // offline shows the dialog again.
        fragmentModalIntroCodeConnectBt.performClick()
    }

    /**
     * Only the two code-check events get a filled model; they differ only in the screen name. Any
     * other code sends an empty TrackEventModel.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        val trackEventData = when (eventCode) {
            TrackEventEnum.EVENT_ADDCAR_CHECK_DP_CODE ->
            {
                TrackEventModel(
                        action = "garageCheckDataPlugCode",
                        dataForTrackEvent = hashMapOf("screenName" to
                        "Modal_IntroducirPINBT_Filled"
                ), includeAllValues = true, businessLogic = true,
                serviceMock = true, serviceTNS = true,
                category = "Add Car")
            }
            TrackEventEnum.EVENT_ADDCAR_CHECK_DP_CODE_ERROR ->
            {
                TrackEventModel(
                        action = "garageCheckDataPlugCode",
                        dataForTrackEvent = hashMapOf("screenName" to
                        "Modal_IntroducirPINBT_Filled-Error"
                ), includeAllValues = true, businessLogic = true,
                serviceMock = true, serviceTNS = true,
                category = "Add Car")
            }
            else -> {
                TrackEventModel()
            }
        }
        trackEventToActivity(trackEventData)
    }

    private fun hideKeyboard(activity: Activity) {
        // The soft keyboard is hidden through the window token of a view, which is why a view must
        // be found or created below.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Example: opened with a rejected PIN gives Filled-Error whatever the field holds; with no
     * such PIN, an empty field gives NF and any text gives Filled.
     */
    private fun getSeatAnalyticsScreenWhen(isPinError : Boolean): SeatAnalyticsScreen {
        return if (isPinError) {
            SeatAnalyticsScreen("Modal_IntroducirPINBT_Filled-Error", "Add Car")
        } else {
            if(fragmentModalIntroCodeEt.getText().isEmpty()) SeatAnalyticsScreen("Modal_IntroducirPINBT_NF", "Add Car")
            else SeatAnalyticsScreen("Modal_IntroducirPINBT_Filled", "Add Car")
        }
    }

    companion object {
        const val EXTRA_VEHICLE = "EXTRA_VEHICLE"
        const val USER_ENTERED_PIN = "USER_ENTERED_PIN"

        /**
         * Static call to [ModalIntroduceDataPlugCodeFragment]
         * @param [userVehicleEntityView] - UserVehicleEntityView instance
         * @return [ModalIntroduceDataPlugCodeFragment]
         */
        @JvmOverloads
        fun newInstance(userVehicleEntityView: UserVehiclesEntityView? = null) = ModalIntroduceDataPlugCodeFragment().apply {
            // With a null vehicle no bundle is set, so arguments stay null and initResources skips
            // both the vehicle and the PIN.
            userVehicleEntityView?.let {
                val bundle = Bundle()
                bundle.putSerializable(EXTRA_VEHICLE, userVehicleEntityView)
                arguments = bundle
            }
        }


        /**
         * Static call to [ModalIntroduceDataPlugCodeFragment] with user entered wrong PIN
         * @param [userEnteredPIN] - The bad PIN that user entered
         * @return [ModalIntroduceDataPlugCodeFragment]
         */
        fun newInstance(userEnteredPIN: String?) = ModalIntroduceDataPlugCodeFragment().apply {
            // A null PIN also leaves arguments unset, giving the same modal as the no-vehicle
            // factory.
            userEnteredPIN?.let {
                val bundle = Bundle()
                bundle.putString(USER_ENTERED_PIN, userEnteredPIN)
                arguments = bundle
            }
        }

    }
}
