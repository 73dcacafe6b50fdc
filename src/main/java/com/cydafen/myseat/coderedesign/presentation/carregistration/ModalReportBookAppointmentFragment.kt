/*
 * Presents a modal after a car is added, suggesting an appointment booking, with three buttons:
 * later, book appointment and check compatibility. initResources sets every text from resource
 * keys, and onClickImplementation wires the buttons; two of them report a track event first.
 * trackEvent maps the two known event codes to names and forwards a TrackEventModel to the host
 * activity, always tagged with this modal's screen name and page. The compatibility button reads
 * country data from the injected GarageViewModel to choose which web page to open.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.presentation.bookappointment.BookAppointmentActivity
import com.cydafen.myseat.coderedesign.presentation.bookappointment.BookAppointmentEnum
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonGhostBlack
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.component.SeatMoreButton
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.garage.GarageViewModel
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import org.koin.android.viewmodel.ext.android.viewModel

class ModalReportBookAppointmentFragment : ModalFragment() {

    // ViewModel
    private val garageViewModel by viewModel<GarageViewModel>()

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        // Uses the same name as the screenName parameter sent in trackEvent; keep both in step so
        // the screen view and its events carry the same name.
        return SeatAnalyticsScreen("Modal_informar_citaprevia", "Add Car")
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_modal_report_book_appointment

    override fun initResources() {
        requireView().findViewById<TextView>(R.id.tvReportBookAppTitle).text =
            getResString("myseat_newci_garage_modal_bookapointment_add_car_title")

        requireView().findViewById<TextView>(R.id.tvReportBookAppDescription).text =
            getResString("myseat_newci_garage_modal_bookapointment_add_car_subtitle")

        requireView().findViewById<SeatMoreButton>(R.id.btnReportBookAppCheckCompat).text =
            getResString("myseat_newci_garage_modal_bookapointment_add_car_compatibility_button")

        requireView().findViewById<SeatButtonOrange>(R.id.btnReportBookAppointment).text =
            getResString("myseat_newci_garage_modal_bookapointment_add_car_go_to_bookapointment_button")

        requireView().findViewById<SeatButtonGhostBlack>(R.id.btnLater).text =
            getResString("myseat_newci_garage_modal_bookApointment_add_car_later_button")
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        requireView().findViewById<SeatButtonGhostBlack>(R.id.btnLater).setOnClickListener {
            closeModal()
        }
        requireView().findViewById<SeatButtonOrange>(R.id.btnReportBookAppointment).setOnClickListener {
            trackEvent(TrackEventEnum.ACTION_CONNECT_BA_FORM_INIT)
            closeModal()
            // Starts the standard booking flow; the cast requires the host to be a GeneralActivity
            // and throws ClassCastException otherwise.
            startActivity(BookAppointmentActivity.newInstance(activity as GeneralActivity, BookAppointmentEnum.STANDARD))
        }
        requireView().findViewById<SeatMoreButton>(R.id.btnReportBookAppCheckCompat).setOnClickListener {
            trackEvent(TrackEventEnum.EVENT_ADDCAR_BA_CHECK_COMPATIBILITY)

            val countryInformation = garageViewModel.countryInformation
            // Uses the country-specific compatibility URL only when both the country data and its
            // URL are present; otherwise a fixed page opens. For example, country data with a null
            // carCompatibilityUrl takes the else branch.
            if (countryInformation != null && countryInformation.carCompatibilityUrl != null) {
                // Uri.parse does not validate the string; if no installed app handles ACTION_VIEW
                // for the URI, startActivity throws ActivityNotFoundException.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(countryInformation.carCompatibilityUrl)))
            } else {
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.carmaker.example/owners/app/bluetooth-connectivity.html")))
            }

        }
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        // Only these two codes get a name; isSuccess plays no part in building the event.
        val event = when (eventCode) {
            TrackEventEnum.EVENT_ADDCAR_BA_CHECK_COMPATIBILITY -> "CheckCompatibility"
            TrackEventEnum.ACTION_CONNECT_BA_FORM_INIT -> "connectBooKAppointmentFormInit"
            else -> ""
        }

        // Each event goes to the host activity with the Omniture, GA and GAD flags on and the
        // Amplitude and Firebase flags off, under the page name Add Car.
        trackEventToActivity(
            TrackEventModel(
                event,
                hashMapOf("screenName" to "Modal_informar_citaprevia"),
                omniture = true,
                amplitudeEvent = false,
                firebaseEvent = false,
                gaEvent = true,
                gadEvent = true,
                pageName = "Add Car"
            )
        )
    }
    companion object {
        /**
         * Factory with no arguments; the modal needs no launch data.
         */
        fun newInstance() = ModalReportBookAppointmentFragment()
    }
}
