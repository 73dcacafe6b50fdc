/*
 * Shows a two-button modal asking whether to save a phone number passed in through the arguments.
 * newInstance packs the number into a Bundle, and initResources reads it back and fills the title,
 * description and button labels by key. onClickImplementation wires both buttons to set an
 * activity result and close. The fragment stores nothing itself; its only outcome is the result it
 * sets on the host activity.
 */
package com.cydafen.myseat.coderedesign.presentation.bookappointment.modal

import android.app.Activity
import android.os.Bundle

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.bookappointment.BookAppointmentViewModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString

import kotlinx.android.synthetic.main.fragment_modal_save_phone.view.*

import org.koin.android.viewmodel.ext.android.viewModel

class ModalBookAppointmentSavePhoneFragment : ModalFragment() {

    companion object {
        val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"

        /**
         * Uses the same key string as the call-dealer modal, but each fragment reads through its
         * own constant, so changing one leaves the other unaffected.
         */
        fun newInstance(phoneNumber: String): ModalBookAppointmentSavePhoneFragment {
            val fragment = ModalBookAppointmentSavePhoneFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_PHONE_NUMBER, phoneNumber)
            fragment.arguments = bundle
            return fragment
        }
    }

    // VARIABLES  -----------------------------------------------------------------------------------

    private val bookAppointmentViewModel: BookAppointmentViewModel by viewModel()
    private var phoneNumber: String? = null

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_modal_save_phone
    }

    override fun initResources() {
        // arguments!! throws if the fragment was created without newInstance; a missing key only
        // leaves phoneNumber null.
        phoneNumber = arguments!!.getString(EXTRA_PHONE_NUMBER)

        view!!.fragmentGenericModalTitleTv.apply {
            text = getResString("myseat_newci_book_appointment_phone_detected")
        }

        view!!.fragmentGenericModalDescriptionTv.apply {
            text = getResString("myseat_newci_book_appointment_save_contact")
        }

        view!!.fragmentGenericModalOrangeBt.apply {
            text = getResString("myseat_newci_book_appointment_save_number")
        }

        view!!.fragmentGenericModalCancelBt.apply {
            text = getResString("myseat_carregistration_text_notnow")
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()

        // Without a number, the modal closes with no result set, so the host keeps whatever result
        // it already had (RESULT_CANCELED by default); with a number, it reports RESULT_OK.
        view!!.fragmentGenericModalOrangeBt.setOnClickListener {
            if (phoneNumber == null) {
                closeModal()
            } else {
                activity?.setResult(Activity.RESULT_OK)
                closeModal()
            }
        }

        view!!.fragmentGenericModalCancelBt.setOnClickListener {
            // Declining explicitly reports RESULT_CANCELED before closing.
            activity?.setResult(Activity.RESULT_CANCELED)
            closeModal()
        }
    }

    // ANALYTICS  -----------------------------------------------------------------------------------

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {

    }
}
