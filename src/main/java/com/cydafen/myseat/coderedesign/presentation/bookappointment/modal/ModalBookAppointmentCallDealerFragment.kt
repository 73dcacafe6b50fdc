/*
 * Shows a modal offering to call a dealer, with a title, a description, a button labelled with the
 * dealer's phone number and a cancel button. newInstance stores the number in the arguments
 * Bundle, initResources reads it into phoneNumber and fills the texts, and onClickImplementation
 * wires the two buttons. Both overrides dereference view with !!, so they only work once the
 * fragment's view exists.
 */
package com.cydafen.myseat.coderedesign.presentation.bookappointment.modal

import android.app.Activity
import android.os.Bundle

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.oldcode.utils.ApplicationUtils

import kotlinx.android.synthetic.main.fragment_modal_call_dealer.view.*

class ModalBookAppointmentCallDealerFragment : ModalFragment() {

    companion object {
        val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"

        /**
         * The number is stored with putSerializable but read back with getString, which works
         * because the value is a String. Build the fragment through this factory, since without it
         * arguments is null and initResources throws.
         */
        fun newInstance(phoneNumber: String): ModalBookAppointmentCallDealerFragment {
            val fragment = ModalBookAppointmentCallDealerFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_PHONE_NUMBER, phoneNumber)
            fragment.arguments = bundle
            return fragment
        }
    }

    // VARIABLES  -----------------------------------------------------------------------------------

    private var phoneNumber: String? = null

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_modal_call_dealer
    }

    override fun initResources() {
        phoneNumber = arguments!!.getString(EXTRA_PHONE_NUMBER)

        view!!.fragmentModalCallDealerTitleTv.apply {
            text = getResString("myseat_newci_appointment_modal_title_booking")
        }

        view!!.fragmentModalCallDealerDescriptionTv.apply {
            text = getResString("myseat_newci_appointment_modal_text_dealer")
        }

        // The button's label is the raw number itself, and the !! throws if the argument was
        // absent.
        view!!.fragmentModalCallDealereBt.apply {
            text = phoneNumber!!
        }

        view!!.fragmentModalCallDealerCancelBt.apply {
            text = getResString("myseat_newci_generic_button_cancel")
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()

        // With a number, dialling is handed to ApplicationUtils and the modal stays open; the
        // modal closes only when the number is null.
        view!!.fragmentModalCallDealereBt.setOnClickListener {
            if (phoneNumber == null) {
                closeModal()
            } else {
                ApplicationUtils.openPhoneActivity(context, phoneNumber)
            }
        }

        view!!.fragmentModalCallDealerCancelBt.setOnClickListener {
            // Reports to whoever started the host activity that the user declined; the call is
            // skipped when no activity is attached.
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
