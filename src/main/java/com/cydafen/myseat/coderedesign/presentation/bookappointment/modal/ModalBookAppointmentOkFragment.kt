/*
 * Shows a one-button confirmation modal whose title, text and button label are looked up by key
 * through getResString. initResources fills the texts, and onClickImplementation makes the button
 * report RESULT_OK to the host activity and then close the modal.
 */
package com.cydafen.myseat.coderedesign.presentation.bookappointment.modal

import android.app.Activity

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString

import kotlinx.android.synthetic.main.fragment_modal_book_appointment_ok.view.*

class ModalBookAppointmentOkFragment : ModalFragment() {

    companion object {
        /**
         * Takes no arguments, so nothing has to be placed in a Bundle.
         */
        fun newInstance(): ModalBookAppointmentOkFragment {
            return ModalBookAppointmentOkFragment()
        }
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_modal_book_appointment_ok
    }

    override fun initResources() {
        view!!.fragmentGenericModalTitleTv.apply {
            text = getResString("myseat_newci_appointment_modal_success_title")
        }

        view!!.fragmentGenericModalDescriptionTv.apply {
            text = getResString("myseat_newci_appointment_modal_success_text")
        }

        view!!.fragmentGenericModalOrangeBt.apply {
            text = getResString("myseat_parkingutility_alert_button_ok")
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()

        // The result is set before closeModal, so the host activity already carries RESULT_OK when
        // the modal goes away; with no attached activity, only the close happens.
        view!!.fragmentGenericModalOrangeBt.setOnClickListener {
            activity?.setResult(Activity.RESULT_OK)
            closeModal()
        }
    }

    // ANALYTICS  -----------------------------------------------------------------------------------

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        // No analytics screen name is supplied for this modal.
        return null
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {

    }
}
