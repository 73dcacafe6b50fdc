/*
 * Shows a modal saying the entered data plug code was rejected, with a try-again button. The
 * entered PIN is put into the fragment arguments by newInstance and read back in onCreate. Tapping
 * the button hands it to a new ModalIntroduceDataPlugCodeFragment. No analytics screen or events
 * are reported from here.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.os.Bundle

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString

import kotlinx.android.synthetic.main.fragment_modal_invalid_datplug_code.*

class ModalInvalidDataPlugCode : ModalFragment() {

    companion object {
        /**
         * Bundle key shared by newInstance and onCreate; both must use it for the PIN to survive.
         */
        const val USER_ENTERED_PIN = "USER_ENTERED_PIN"

        fun newInstance(userEnteredPIN: String): ModalInvalidDataPlugCode {
            val fragmentModalInvalidDataPlugCode = ModalInvalidDataPlugCode()
            val args = Bundle()
            args.putString(USER_ENTERED_PIN, userEnteredPIN)
            fragmentModalInvalidDataPlugCode.arguments = args
            return fragmentModalInvalidDataPlugCode
        }
    }

    // Stays null if the arguments lack the key, and in that case null is passed on to the input
    // fragment.
    private var userEnteredPIN: String? = null

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_modal_invalid_datplug_code
    }

    override fun initResources() {
        invalidDataPlugCodeTV.text = getResString("myseat_newci_error_text_10")
        invalidDataPlugBtn.text = getResString("myseat_addcar_alert_error_button_tryagain")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userEnteredPIN = arguments?.getString(USER_ENTERED_PIN)
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        invalidDataPlugBtn.setOnClickListener {
            // Replaces this modal with a fresh code-entry screen that receives the rejected PIN.
            changeFragment(ModalIntroduceDataPlugCodeFragment.newInstance(userEnteredPIN))
        }
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) { }

}
