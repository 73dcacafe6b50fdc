/*
 * Shows an error modal for a device that is not paired, reusing the book-appointment confirmation
 * layout and its generic image, title, description and button views. initResources swaps in a
 * Bluetooth-off icon and the pairing error texts. onClickImplementation makes the single button
 * close the modal. No analytics screen name is reported.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.widget.ImageView
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString

class ModalNotPairedDeviceFragment: ModalFragment() {

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_modal_book_appointment_ok
    }

    override fun initResources() {
        // These ids belong to the shared generic modal layout, so renaming them there makes this
        // lookup return null and the call fail at runtime.
        requireView().findViewById<ImageView>(R.id.fragmentGenericModalIv).setImageResource(R.drawable.ic_bluetoothoff)
        requireView().findViewById<TextView>(R.id.fragmentGenericModalTitleTv).text = getResString("myseat_newci_garage_modal_err_device_paired_title")
        requireView().findViewById<TextView>(R.id.fragmentGenericModalDescriptionTv).text = getResString("myseat_newci_garage_modal_err_device_paired_text")
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).text = getResString("myseat_newci_vin_button_start")
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        // The orange button only dismisses the modal; it starts no other screen.
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).setOnClickListener {
            closeModal()
        }
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

    companion object {
        fun newInstance() = ModalNotPairedDeviceFragment()
    }
}
