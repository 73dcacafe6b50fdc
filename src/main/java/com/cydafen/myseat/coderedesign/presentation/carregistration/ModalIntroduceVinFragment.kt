/*
 * Collects a VIN in a modal and decides whether the user may move on to searching for the car by
 * VIN. Typing runs a length check whose result enables or disables the OK button. Tapping OK first
 * checks the VIN against the user's own vehicles, and only then asks the validation view model for
 * a full check. The fragment reacts to three observed streams: length validity, full validity
 * (which drives performNextStep) and the stored VIN (which refills the field). Retrying from the
 * no-connection dialog repeats the full validation.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.CarRegisterDataViewModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.ValidationViewModel
import com.cydafen.myseat.coderedesign.presentation.component.SeatEditTextRedesign
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils

import kotlinx.android.synthetic.main.fragment_modal_intro_vin.*

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class ModalIntroduceVinFragment : ModalFragment(), SeatEditTextRedesign.EditTextChangeListener, GeneralActivity.NoConnectionDialogListener {

    private val validationViewModel: ValidationViewModel by viewModel()
    private val carRegisterDataViewModel: CarRegisterDataViewModel by viewModel()
    private val applicationUtils: ApplicationUtils by inject()

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_modal_intro_vin
    }

    override fun initResources() {
        super.initResources()
        // OK stays disabled until the length observer reports true.
        fragmentModalIntroVinOkBt.isEnabled = false
        fragmentModalIntroVinOkBt.text = getResString("myseat_newci_vin_button_start")
        fragmentModalIntroVinCancelBt.text = getResString("myseat_newci_vin_button_notnow")
        fragmentModalIntroVinTitleTv.text = getResString("myseat_newci_addcar_text_vin")
        fragmentModalIntroVinDescriptionTv.text = getResString("myseat_newci_addcar_subtext_vin")
        fragmentModalIntroVinEt.setGravity(Gravity.CENTER)
        fragmentModalIntroVinEt.textAlignment = View.TEXT_ALIGNMENT_CENTER
        fragmentModalIntroVinEt.setIsVINEditText()
        fragmentModalIntroVinEt.hintText = getResString("myseat_newci_addcar_text_vinhint")
        // Registering this fragment routes text edits to onEditTextChange.
        fragmentModalIntroVinEt.addListener(this)
    }

    override fun onResume() {
        super.onResume()

        // Asking for the stored VIN on every resume lets the carRegisterVin observer put a
        // previously saved value back into the field.
        carRegisterDataViewModel.getCarRegisterVin()
    }

    /**
     * Each edit repeats the length check on the field's current text and clears any shown error.
     * An "in use" or "not valid" message therefore disappears as soon as the user changes the VIN.
     */
    override fun onEditTextChange(text: String) {
        validationViewModel.validateVinLength(fragmentModalIntroVinEt.getText())
        fragmentModalIntroVinEt.dismissError()
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return getSeatAnalyticsScreenWhen(false)
    }

    override fun observeData() {
        super.observeData()

        observe(this, validationViewModel.isValidVinLength) {
            // Null emissions leave the button's current enabled state untouched.
            if (it != null) fragmentModalIntroVinOkBt.isEnabled = it
        }

        observe(this, validationViewModel.isValidVIn) {
            if (it != null) {
                performNextStep(it)
            }
        }

        observe(this, carRegisterDataViewModel.carRegisterVin) {
            if (it != null) {
                fragmentModalIntroVinEt.setText(it)
            }
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()

        fragmentModalIntroVinOkBt.setOnClickListener {
            trackEvent(TrackEventEnum.EVENT_ADDCAR_CHECK_VIN)
            // The exists event's success flag is the inverse of the duplicate check, so a VIN that
            // is not yet among the user's vehicles is reported as "Success".
            trackEvent(TrackEventEnum.EVENT_ADDCAR_CHECK_VIN_EXISTS, !existsVinInYourCars(fragmentModalIntroVinEt.getText()))

            // A VIN already registered by the user gets the in-use error and is never sent for
            // full validation.
            if (!existsVinInYourCars(fragmentModalIntroVinEt.getText())) {
                validationViewModel.validateVin(fragmentModalIntroVinEt.getText())
            } else {
                fragmentModalIntroVinEt.setError(getResString("myseat_addcar_alert_vininuse"))
            }
        }

        fragmentModalIntroVinCancelBt.setOnClickListener {
            closeModal(true)
        }

    }

    private fun existsVinInYourCars(vinCode: String): Boolean{
        return validationViewModel.existsVinInYourVehicles(vinCode)
    }

    /**
     * Called from the no-connection dialog that performNextStep shows. On a valid result the
     * network check runs again.
     */
    override fun onClickRetry() {
        validationViewModel.validateVin(fragmentModalIntroVinEt.getText())
    }

    /**
     * Builds one TrackEventModel per known event code and hands it to the activity. isSuccess is
     * used only by the exists event, as "Success" or "Failed". Any other code sends a default
     * TrackEventModel.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        val successStr = if (isSuccess) "Success" else "Failed"
        val trackEvent = when (eventCode) {
            TrackEventEnum.EVENT_ADDCAR_CHECK_VIN -> TrackEventModel(
                "garageCheckVinCode",
                hashMapOf(
                    "screenName" to "Modal_IntroduceVIN_Filled",
                    "vinCode" to fragmentModalIntroVinEt.getText()
                ),
                true, false, false, true, true, false, false, false, false, false, false, null,
                "Add Car"
            )
            TrackEventEnum.EVENT_ADDCAR_CHECK_VIN_EXISTS -> TrackEventModel(
                "garageResultVinCodeExist",
                hashMapOf(
                    "screenName" to "Modal_IntroduceVIN_Filled",
                    "resultVINExist" to successStr,
                    "vinCode" to fragmentModalIntroVinEt.getText()
                ),
                true, false, false, true, true, false, false, false, false, false, false, null,
                "Add Car", getTimeElapsed())

            else -> {
                TrackEventModel()
            }
        }

        trackEventToActivity(trackEvent)
    }

    private fun performNextStep(isVinValid: Boolean) {
        // The screen is tracked before branching. A valid VIN reports the filled screen; an
        // invalid one reports the error screen.
        getGeneralActivity()?.trackScreen(getSeatAnalyticsScreenWhen(isVinValid))

        if (isVinValid) {

            // A valid VIN without network is not stored. Instead the dialog lets the user retry
            // through onClickRetry.
            if (applicationUtils.isNetworkAvailable()) {

                carRegisterDataViewModel.updateVin(fragmentModalIntroVinEt.getText())

                // Hides the soft keyboard before swapping fragments so it does not stay over the
                // next screen.
                val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

                changeFragment(ModalSearchDeviceFragment.newInstance(ModalSearchDeviceFragment.TYPE_SEARCH_CAR_BY_VIN))
            } else {
                (activity as ModalParentActivity).showNoConnectionDialog(this)
            }

        } else {
            // The not-valid error stays until the next edit clears it in onEditTextChange.
            fragmentModalIntroVinEt.setError(getResString("myseat_newci_addcar_alert_vinnotvalid"))
        }
    }

    /**
     * Valid gives "Modal_IntroduceVIN-Filled". Invalid with an empty field gives
     * "Modal_IntroduceVIN", and invalid with text gives "Modal_IntroduceVIN-Filled-Error".
     * getAnalyticsScreenName always passes false, so its name depends only on whether the field
     * has text.
     */
    private fun getSeatAnalyticsScreenWhen(isVinValid: Boolean): SeatAnalyticsScreen {
        return when(isVinValid) {
            true -> SeatAnalyticsScreen("Modal_IntroduceVIN-Filled", "Add Car")
            false -> if (fragmentModalIntroVinEt.getText().isEmpty()) SeatAnalyticsScreen("Modal_IntroduceVIN", "Add Car") else SeatAnalyticsScreen("Modal_IntroduceVIN-Filled-Error", "Add Car")
        }
    }

    companion object {
        fun newInstance(): ModalIntroduceVinFragment {
            return ModalIntroduceVinFragment()
        }
    }


}
