/*
 * Shows the confirmation modal that appears after a car is registered. initResources reads the
 * arguments built by newInstance (vehicle entity, VIN, dataplug flag), requests home data for the
 * registered VIN, and sets showConsents from the access token's scope. It then loads a car render
 * sized to the screen width and picks the texts and buttons for connected or not-connected mode.
 * Finally it schedules autoCloseRunnable on btnLater, which the book-appointment click and
 * onDestroyView cancel. initResources calls requireView, so it must run only once the layout is
 * inflated.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.os.Bundle
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.CarRegisterDataViewModel
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.SignalsViewModel
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.oldcode.utils.Log
import com.cydafen.myseat.oldcode.utils.StringUtils
import com.cydafen.myseat.services.model.VIN
import com.cydafen.myseat.services.utils.GroupIdUtils
import java.nio.charset.Charset
import kotlinx.android.synthetic.main.fragment_modal_car_added_success.view.*
import org.json.JSONObject
import org.koin.android.viewmodel.ext.android.viewModelByClass

class ModalCarAddedSuccessFragment : ModalFragment() {

    private val carRegisterDataViewModel: CarRegisterDataViewModel by viewModelByClass(CarRegisterDataViewModel::class)
    private val signalsViewModel: SignalsViewModel by viewModelByClass(SignalsViewModel::class)

    /**
     * Set only from arguments in initResources and false until then; it drives the texts, the
     * hidden buttons, the auto-close delay and the analytics screen name.
     */
    private var isConnectedWithDataPlug = false
    /**
     * Stays false when the token is empty, when its payload has no "scp" key, or when the payload
     * fails to parse as JSON.
     */
    var showConsents = false
    /**
     * The same instance is both posted and removed, because removeCallbacks only cancels a
     * runnable that matches the posted one.
     */
    private val autoCloseRunnable = Runnable { closeModalHome() }

    /**
     * Splits the token string on dots, decodes the second segment as URL-safe Base64, and reads
     * the result as a JSON object.
     */
    private fun decodeToken() {
        if (GroupIdUtils.getInstance().validToken.toString().isNotEmpty()) {
            val encodedString = GroupIdUtils.getInstance().validToken.toString().split(".")[1]
            val data = Base64.decode(encodedString, Base64.URL_SAFE)
            val text = String(data, Charset.defaultCharset())
            try {
                val obj = JSONObject(text)
                if (obj.has("scp")) {
                    // Consents are shown when the token scope does not grant warning lights yet
                    showConsents = obj.getString("scp").contains("warning_lights").not()
                }
            } catch (e: Exception) {
                // JSON errors are only logged, so showConsents keeps whatever value it had before.
                Log.d("ERROR", "JSON " + e.message)
            }
        }
    }

    override fun initResources() {

        // Home data is requested only when the shared registration data already holds a VIN
        // string.
        carRegisterDataViewModel.carRegisterData.vinCar?.let {
            signalsViewModel.getHomeData(it)
        }
        decodeToken()

        // The key is present only when newInstance received a non-null vehicle entity.
        if (arguments?.containsKey("USER_VEHICLE") == true) {
            userVehiclesEntityView = arguments?.getSerializable("USER_VEHICLE") as UserVehiclesEntityView
        }


        if (arguments?.containsKey("VEHICLE_VIN") == true) {
            vin = arguments?.getSerializable("VEHICLE_VIN") as VIN
        }

        // newInstance always writes this boolean, so for fragments built through it the key is
        // always present.
        if (arguments?.containsKey(CONNECTED_WITH_DATAPLUG) == true) {
            isConnectedWithDataPlug = arguments?.getBoolean(CONNECTED_WITH_DATAPLUG, false) ?: false
        }

        trackEvent(TrackEventEnum.EVENT_ADDCAR_CAR_CONFIRMED)

        // The render is requested at the screen's pixel width, e.g. 1080 px gives renderUrl +
        // "?&wid=1080".
        val metrics = DisplayMetrics()
        this.activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        val width = metrics.widthPixels

        userVehiclesEntityView?.let {
            // Without a render URL, a local placeholder drawable is shown instead of a remote
            // image.
            if (it.userVehiclesEntity.renderUrl == null) {
                requireView().ivCarModelSearched.loadDrawableImage(
                    R.drawable.car_empty)
            } else {
                requireView().ivCarModelSearched.loadUrlImage(
                    it.userVehiclesEntity.renderUrl?.plus("?&wid=").plus(width))
            }
        }


        // If both a vehicle entity and a VIN were passed, the VIN render request is issued last.
        vin?.let {
            requireView().ivCarModelSearched.loadUrlImage(
                it.renderUrl + "?&wid=" + width)
        }

        // In connected mode both action buttons are hidden, so the modal can only close through
        // the timer or a close action that is not in this file.
        if (isConnectedWithDataPlug) {
            requireView().tvCarAddedTitle.text =
                getResString("myseat_newci_garage_modal_finish_add_car_title_connected")
            requireView().tvCarAddedDescription.text =
                StringUtils.fromHtml(getResString("myseat_newci_garage_modal_finish_add_car_main_text_connected"))
            requireView().btnBookAppointment.visibility = View.GONE
            requireView().btnLater.visibility = View.GONE
        } else {
            requireView().tvCarAddedTitle.text =
                getResString("myseat_newci_garage_modal_finish_add_car_title_not_connected")
            requireView().tvCarAddedDescription.text =
                StringUtils.fromHtml(getResString("myseat_newci_garage_modal_finish_add_car_main_text_not_connected"))
            requireView().btnBookAppointment.text =
                getResString("myseat_newci_garage_modal_finish_add_car_button_book_apointment")
            requireView().btnLater.text =
                getResString("myseat_newci_garage_modal_finish_add_car_button_cancel")
        }

        // The delay is 3000 ms when connected with the dataplug and 15000 ms otherwise.
        requireView().btnLater.postDelayed(
            autoCloseRunnable, if (isConnectedWithDataPlug) {
                AUTO_CLOSE_TIME_MILLIS_DATAPLUG
            } else {
                AUTO_CLOSE_TIME_MILLIS_VIN.toLong()
            }
        )
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_modal_car_added_success

    /**
     * Removing the callback before super runs stops closeModalHome from firing after the view has
     * been torn down.
     */
    override fun onDestroyView() {
        view?.btnLater?.removeCallbacks(autoCloseRunnable)
        super.onDestroyView()
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        val name = if (isConnectedWithDataPlug) "Modal_ConfirmacionRegistro" else "Modal_ConfirmacionConexion"
        return SeatAnalyticsScreen(name, "Add Car")
    }

    override fun onClickImplementation() {
        super.onClickImplementation()

        // The timer is cancelled first so the auto-close does not dismiss the modal while the
        // appointment fragment is shown.
        requireView().btnBookAppointment.setOnClickListener {
            requireView().btnLater.removeCallbacks(autoCloseRunnable)
            changeFragment(ModalReportBookAppointmentFragment.newInstance())
        }

        requireView().btnLater.setOnClickListener {
            closeModalHome()
        }
    }

    /**
     * Inside ModalParentActivity the modal ends by handing extras back as the activity result; in
     * any other host it simply closes.
     */
    private fun closeModalHome() {
        if (activity is ModalParentActivity) {
           (activity as ModalParentActivity).passExtraToActivityResult()
        } else {
            closeModal()
        }
    }

    /**
     * Filled from arguments in initResources and read afterwards by image loading and trackEvent.
     */
    private var userVehiclesEntityView: UserVehiclesEntityView? = null
    private var vin: VIN? = null

    companion object {
        val TAG: String? = ModalCarAddedSuccessFragment::class.java.canonicalName
        const val CONNECTED_WITH_DATAPLUG = "CONNECTED_WITH_DATAPLUG"
        private const val AUTO_CLOSE_TIME_MILLIS_DATAPLUG = 3000.toLong()
        private const val AUTO_CLOSE_TIME_MILLIS_VIN = 15000.toLong()

        /**
         * Vehicle entity and VIN are stored only when non-null, while the dataplug flag is always
         * stored, defaulting to false.
         */
        fun newInstance(
            userVehiclesEntityView: UserVehiclesEntityView? = null,
            vin: VIN? = null,
            isConnectedWithDataPlug: Boolean = false): ModalCarAddedSuccessFragment {
            val fragment = ModalCarAddedSuccessFragment()
            val arguments = Bundle()
            if (userVehiclesEntityView != null) {
                arguments.putSerializable("USER_VEHICLE", userVehiclesEntityView)
            }
            arguments.putBoolean(CONNECTED_WITH_DATAPLUG, isConnectedWithDataPlug)

            if (vin != null) {
                arguments.putSerializable("VEHICLE_VIN", vin)
            }

            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Builds the analytics payload for the given event code. Missing VIN, car code or model year
     * are sent as empty strings rather than omitted, and only the pairing-complete event attaches
     * getTimeElapsed.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        var event = TrackEventModel()
        val stringResult = if (isSuccess) "Success" else "Failed"

         when (eventCode) {
             TrackEventEnum.EVENT_ADDCAR_CAR_CONFIRMED -> {
                 event = TrackEventModel(
                     "garageCarAddedConfirmed",
                     hashMapOf(
                         "screenName" to "Modal_CarRelation_Filled",
                         "resultBackEnd" to stringResult,
                         "vinCode" to (carRegisterDataViewModel.carRegisterData.vinCar ?: ""),
                         "cartmaimg" to (userVehiclesEntityView?.userVehiclesEntity?.carCode ?: ""),
                         "carModelYear" to (carRegisterDataViewModel.carRegisterData.vin?.modelYear ?: "")
                     ),
                     true, true, false, true, true, true,
                     false, false, false, false, false, null,
                     "Add Car", null
                 )
             }

             TrackEventEnum.EVENT_ADDCAR_PAIRING_COMPLETE -> {
                 event = TrackEventModel(
                     "pairingProcessCompletely",
                     hashMapOf(
                         "screenName" to "Home",
                         "vinCode" to (carRegisterDataViewModel.carRegisterData.vinCar ?: ""),
                         "cartmaimg" to (userVehiclesEntityView?.userVehiclesEntity?.carCode ?: ""),
                         "carModelYear" to (carRegisterDataViewModel.carRegisterData.vin?.modelYear ?: "")
                     ),
                     true, true, false, true, true, true,
                     false, false, false, false, false, null,
                     "Home", getTimeElapsed()
                 )
             }
             else -> {

             }
         }

         // Runs for every event code, so unmatched codes still send the default, empty model.
         trackEventToActivity(event)

    }
}
