/*
 * Shows one of three consent prompts in a shared warning-lights layout, chosen by the "TYPE"
 * string that newInstance stores in the fragment arguments. initResources reads that type and
 * fills the title, subtitle and button labels, and onClickImplementation wires the buttons using
 * the same type. Accept builds a URL through the GroupIdUtils singleton and opens it in
 * WebViewActivity, started from the host activity for a result. Later sets a cancelled result on
 * the host and closes the modal, either through ModalParentActivity or through closeModal.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.app.Activity.RESULT_CANCELED
import android.net.Uri
import android.os.Bundle
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonGhostBlack
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.WebViewActivity
import com.cydafen.myseat.coderedesign.presentation.general.WebViewFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.services.utils.GroupIdUtils

class ModalConsentsSeatID : ModalFragment() {

    /**
     * Expected to be "SeatID", "WarningLights" or "SeatID_Warning"; any other value leaves the
     * layout's default texts and makes both buttons do nothing.
     */
    var type: String = ""
    /**
     * Replaced on each accept tap for a known type.
     */
    var url: Uri? = null

    companion object {
        val TAG = ModalConsentsSeatID::class.java.canonicalName

        /**
         * These codes go to the host activity's startActivityForResult, so the result comes back
         * in that activity's onActivityResult, not in this fragment: 3000 for "SeatID" and 2000
         * for both warning types.
         */
        const val SEAT_ID_REQUEST_CODE = 3000
        const val SEAT_ID_WARNING_REQUEST_CODE = 4000
        const val WARNING_REQUEST_CODE = 2000

        fun newInstance(type: String) =
            ModalConsentsSeatID().apply {
                arguments = Bundle().apply {
                    putString("TYPE", type)
                }
            }

    }

    private fun getExtras() {
        // Precondition: the fragment was built with newInstance; if the arguments or "TYPE" are
        // missing, the null value fails the cast to String and initResources throws.
        type = arguments?.getString("TYPE") as String
    }

    override fun getFragmentLayout() = R.layout.fragment_modal_warning_lights

    override fun initResources() {
        // Runs first because the when below branches on type.
        getExtras()

        when (type) {
            "SeatID" -> {
                requireView().findViewById<TextView>(R.id.itemWarningLightsTitleTV)
                    .text = getResString("myseat_newci_home_modal_relevant_data_title")
                requireView().findViewById<TextView>(R.id.itemWarningLightsSubtitle)
                    .text = getResString("myseat_newci_home_modal_relevant_data_text")
            }
            "WarningLights" -> {
                requireView().findViewById<TextView>(R.id.itemWarningLightsTitleTV)
                    .text = getResString("myseat_newci_home_modal_warning_lights_title")
                requireView().findViewById<TextView>(R.id.itemWarningLightsSubtitle)
                    .text = getResString("myseat_newci_home_modal_warning_lights_subtitle")
            }
            "SeatID_Warning" -> {
                requireView().findViewById<TextView>(R.id.itemWarningLightsTitleTV)
                    .text = getResString("myseat_newci_home_modal_mqb_relevant_data_title")
                requireView().findViewById<TextView>(R.id.itemWarningLightsSubtitle)
                    .text = getResString("myseat_newci_home_modal_mqb_relevant_data_text")
            }
        }

        requireView().findViewById<SeatButtonOrange>(R.id.fragmentModalAccept).text =
            getResString("myseat_newci_home_modal_warning_lights_continue")

        requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentModalLater).text =
            getResString("myseat_newci_home_modal_warning_lights_later")

    }

    override fun onClickImplementation() {
        super.onClickImplementation()

        requireView().findViewById<SeatButtonOrange>(R.id.fragmentModalAccept).setOnClickListener {

            when (type) {
                "SeatID" -> {
                    // The singleton is set up with this context before the login URL is generated
                    // from it; the warning branch below follows the same two-step order.
                    GroupIdUtils.getInstance().initDependencies(context)
                    url = GroupIdUtils.getInstance().generateLoginURL()
                    // context!! and activity!! throw if the fragment is detached when the tap is
                    // handled.
                    val intent = WebViewActivity.newInstance(context!!, WebViewFlowEnum.CONSENTS_SEAT_ID, url.toString())
                    activity!!.startActivityForResult(intent, SEAT_ID_REQUEST_CODE)
                }
                "SeatID_Warning", "WarningLights" -> {
                    GroupIdUtils.getInstance().initWarningLightConsent(context)
                    url = GroupIdUtils.getInstance().generateWarningConcentsURL()
                    val intent =
                        WebViewActivity.newInstance(context!!, WebViewFlowEnum.CONSENTS, url.toString())
                    activity!!.startActivityForResult(intent, WARNING_REQUEST_CODE)
                }
            }

        }

        requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentModalLater)
            .setOnClickListener {

                // Both branches do the same thing: RESULT_CANCELED is set on the host before the
                // modal closes, so whoever started the host for a result gets a cancel once it
                // finishes.
                when (type) {
                    "SeatID" -> {
                        activity!!.setResult(RESULT_CANCELED)
                        closeModalHome()
                    }
                    "SeatID_Warning", "WarningLights" -> {
                        activity!!.setResult(RESULT_CANCELED)
                        closeModalHome()
                    }
                }
            }
    }

    private fun closeModalHome() {
        // Copied to a local so the is-check can smart-cast it; inside ModalParentActivity the host
        // handles closing, and in any other host the fragment's own closeModal is used.
        val activity = activity
        if (activity is ModalParentActivity) {
            activity.passExtraToActivityResult()
        } else {
            closeModal()
        }
    }

    /**
     * No event is tracked for any code.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {

    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen =
        SeatAnalyticsScreen("Modal_BluetoothOff", "Add Car")

}
