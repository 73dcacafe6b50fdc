/*
 * Shows a modal where the user names a car, either while adding one (FLOW_ADD_CAR) or when
 * renaming a garage vehicle (FLOW_EDIT_CAR_NAME). newInstance packs the flow, vehicle, VIN and
 * data-plug flag into arguments, and initResources reads them back to fill the image, year and
 * model header and to seed the name field. Pressing save copies the typed name into
 * carRegisterDataViewModel and asks changeCarNameViewModel to register or update the vehicle. The
 * observers in observeData wait for updateVehicleResponse, and in mock mode also for
 * versionMockReceived, before continueFlow moves to the success screen or closes the modal.
 * carRegistrationFlowEnum is lateinit and set only in initResources, so reading it earlier, for
 * example from getAnalyticsScreenName, throws.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Html.FROM_HTML_MODE_COMPACT
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.helpers.manager.scheduler.ISchedulerUtils
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.CarRegisterDataViewModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.ChangeCarNameViewModel
import com.cydafen.myseat.coderedesign.presentation.component.SeatEditTextRedesign
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.mock.MockViewModel
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.services.model.VIN

import kotlinx.android.synthetic.main.fragment_modal_car_name.view.*

import net.norlanex.localresmanager.ResourceManager

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class ModalChangeCarNameFragment : ModalFragment(),
    GeneralActivity.NoConnectionDialogListener,
    GeneralActivity.GenericErrorDialogListener {

    private val changeCarNameViewModel by viewModel<ChangeCarNameViewModel>()
    val carRegisterDataViewModel by viewModel<CarRegisterDataViewModel>()
    private val mockViewModel by viewModel<MockViewModel>()

    /**
     * Read in initResources and read again once mock version data arrives; continueFlow passes it
     * to checkDPVersion in the add flow.
     */
    private var needUpdateMappingTable: Boolean = false

    private val applicationUtils by inject<ApplicationUtils>()

    val schedulerUtils by inject<ISchedulerUtils>()

    /**
     * Chooses every flow-dependent branch: analytics names, the save request, the back button and
     * continueFlow.
     */
    private lateinit var carRegistrationFlowEnum: ModalFlowEnum
    /**
     * Comes from the arguments when editing, and is replaced by the view model's
     * userVehicleEntityView when that emits; continueFlow forwards it to the success fragment and
     * tracking reads its car code.
     */
    var userVehiclesEntityView: UserVehiclesEntityView? = null
    private lateinit var res: ResourceManager

    /**
     * Fills the header when present and is forwarded unchanged to ModalCarAddedSuccessFragment.
     */
    var vin: VIN? = null
    private var isConnectedWithDataPlug: Boolean = false

    companion object {
        val TAG = ModalChangeCarNameFragment::class.java.canonicalName

        const val FLOW_TYPE: String = "FLOW_TYPE"
        const val USER_VEHICLE: String = "USER_VEHICLE"
        const val VEHICLE_VIN: String = "VEHICLE_VIN"
        const val CONNECTED_WITH_DATAPLUG: String = "CONNECTED_WITH_DATAPLUG"

        /**
         * Null vehicle and VIN are left out of the bundle, which is why initResources checks
         * containsKey; the flow and the data-plug flag are always stored.
         */
        fun newInstance(carRegistrationFlowEnum: ModalFlowEnum, userVehiclesEntityView: UserVehiclesEntityView? = null, vin: VIN? = null, isConnectedWithDataPlug: Boolean = false): ModalChangeCarNameFragment{
            val fragment = ModalChangeCarNameFragment()
            val args = Bundle()
            args.putSerializable(FLOW_TYPE, carRegistrationFlowEnum)
            if(userVehiclesEntityView != null){
                args.putSerializable(USER_VEHICLE, userVehiclesEntityView)
            }
            if (vin != null) {
                args.putSerializable(VEHICLE_VIN, vin)
            }
            args.putBoolean(CONNECTED_WITH_DATAPLUG, isConnectedWithDataPlug)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initResources() {
        needUpdateMappingTable = changeCarNameViewModel.needUpdateMappingTable()

        // Requires creation through newInstance: with no FLOW_TYPE the cast of null to the
        // non-null enum throws.
        carRegistrationFlowEnum = arguments?.getSerializable(FLOW_TYPE) as ModalFlowEnum
        if(arguments?.containsKey(USER_VEHICLE) == true) {
            userVehiclesEntityView = arguments?.getSerializable(USER_VEHICLE) as UserVehiclesEntityView
        }
        if (arguments?.containsKey(VEHICLE_VIN) == true) {
            vin = arguments?.getSerializable(VEHICLE_VIN) as VIN
        }
        if(arguments?.containsKey(CONNECTED_WITH_DATAPLUG) == true) {
            isConnectedWithDataPlug = arguments?.getBoolean(CONNECTED_WITH_DATAPLUG, false) ?: false
        }
        res = ResourceManager.getInstance(activity)
        val carModel = res.getText("myseat_symbolrecognition_text_carmodel")

        // The screen width is passed to the render service so the image matches the device
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // The pixel width becomes the wid query value, so a 1080 px wide screen loads renderUrl +
        // "?&wid=1080".
        val size = displayMetrics.widthPixels

        // If both a VIN and a vehicle are given, the vehicle block below runs second and
        // overwrites this image and text.
        vin?.let {
            view!!.ivCarModelSearched.loadUrlImage(it.renderUrl + "?&wid=$size")
            // The localized year label and the model year are joined by a space, so modelYear 2020
            // reads "<label> 2020".
            view!!.modalCarNameYearTV.text = res.getText("myseat_addcar_text_year") as String + " " + it.modelYear
            // The fromHtml overload that takes flags exists from API 24; older devices use the
            // deprecated one-argument form. Both render the label in bold followed by the model
            // name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                view!!.modalCarNameBrandModelTV.text = Html.fromHtml("<b>" +carModel+ "</b> " + it.model, FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                view!!.modalCarNameBrandModelTV.text =  Html.fromHtml("<b>" +carModel+ "</b> " + it.model)
            }
        }

        userVehiclesEntityView?.let {
            // A vehicle without a render URL shows the bundled placeholder car drawable instead of
            // a remote image.
            if (it.userVehiclesEntity.renderUrl == null) {
                view!!.ivCarModelSearched.loadDrawableImage(R.drawable.car_empty)
            } else {
                view!!.ivCarModelSearched.loadUrlImage(it.userVehiclesEntity.renderUrl + "?&wid=$size")
            }
            view!!.modalCarNameYearTV.text = res.getText("myseat_addcar_text_year") as String + " " + it.userVehiclesEntity.modelYear
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                view!!.modalCarNameBrandModelTV.text = Html.fromHtml("<b>" +carModel+ "</b> " + it.userVehiclesEntity.model, FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                view!!.modalCarNameBrandModelTV.text =  Html.fromHtml("<b>" +carModel+ "</b> " + it.userVehiclesEntity.model)
            }
        }

        view!!.modalCarNameTV.text = res.getText("myseat_newci_garage_modal_edit_title")
        view!!.modalCarNameSaveBtn.setText(res.getText("myseat_newci_garage_modal_edit_button_save"))
        view!!.modalCarNameBackBtn.setText(res.getText("myseat_newci_garage_modal_edit_button_back"))
        view!!.modalCarNameET.textAlignment = View.TEXT_ALIGNMENT_CENTER
        view!!.modalCarNameET.setGravity(Gravity.CENTER)
        view!!.modalCarNameET.setSingleLine()

        // Editing shows the vehicle's current name (empty for a car added without one, e.g. by
        // VIN) with the cursor at its end. Otherwise the view model supplies a default name, which
        // arrives later through defaultCarName.
        if (userVehiclesEntityView != null) {
            userVehiclesEntityView?.let {
                setCurrentCarName(it.userVehiclesEntity.carName ?: "")
            }
        } else {
            // The default name does not come back from this call; it arrives through the
            // defaultCarName observer in observeData.
            changeCarNameViewModel.getDefaultCarName(res)
        }
        view!!.modalCarNameET.setHintText("")

        // Sets the initial state from the current text; the listener below then keeps the button
        // in step with each edit, so an empty name can never be saved.
        view!!.modalCarNameSaveBtn.isEnabled = view!!.modalCarNameET.getText().isNotEmpty()

        view!!.modalCarNameET.addListener(object : SeatEditTextRedesign.EditTextChangeListener {
            override fun onEditTextChange(text: String) {
                view!!.modalCarNameSaveBtn.isEnabled = text.isNotEmpty()
            }
        })
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        // Renaming from the garage reports the "-F" screen under Garage, and every other flow
        // reports "-NF" under Add Car.
        return if(carRegistrationFlowEnum == ModalFlowEnum.FLOW_EDIT_CAR_NAME) {
            SeatAnalyticsScreen("Modal_CarName-F", "Garage")
        } else {
            SeatAnalyticsScreen("Modal_CarName-NF", "Add Car")
        }
    }

    override fun observeData() {
        super.observeData()

        // Null emissions are ignored so the field keeps whatever the user typed.
        observe(changeCarNameViewModel.defaultCarName) {
            if (it != null) {
                view!!.modalCarNameET.setText(it)
            }
        }

        // Only a true response proceeds; null or false leaves the modal as it is. In mock mode
        // continueFlow waits for versionMockReceived instead, and the !! makes a null vinCar throw
        // here.
        observe(changeCarNameViewModel.updateVehicleResponse) {
            if (it != null && it) {
                if (MockConstants.isMockEnabled()) {
                    mockViewModel.markConnectedCar(carRegisterDataViewModel.carRegisterData.vinCar!!)
                    mockViewModel.sendMappingTableData(carRegisterDataViewModel.carRegisterData.vinCar!!)
                } else {
                    continueFlow()
                }
            }
        }

        // Every emission shows the backend error dialog with this fragment as its listener, so a
        // retry comes back through onClickRetry.
        observe(changeCarNameViewModel.errorMutable) {
            showBackendErrorDialog(this)
        }

        observe(mockViewModel.versionMockReceived){
            if (it != null && it) {
                // Reads the flag again after mock data arrives, so continueFlow uses the current
                // value rather than the one read at start.
                needUpdateMappingTable = changeCarNameViewModel.needUpdateMappingTable()
                continueFlow()
            }
        }

        // Keeps the vehicle the view model produced so the success screen and later tracking use
        // it instead of the argument.
        observe(changeCarNameViewModel.userVehicleEntityView) {
            if (it != null) {
                userVehiclesEntityView = it
            }
        }
    }

    /**
     * The add flow runs tracking, background service, alarm, saving the car code and the DP
     * version check in that order, then hides the loading dialog and opens the success screen. The
     * edit flow tracks and closes. Any other flow value does nothing.
     */
    private fun continueFlow(){
        if(carRegistrationFlowEnum == ModalFlowEnum.FLOW_ADD_CAR) {
            trackEvent(TrackEventEnum.EVENT_ADDCAR_CAR_NAME_SAVED)
            carRegisterDataViewModel.startBackgroundService()
            schedulerUtils.setAlarm()
            carRegisterDataViewModel.saveCodeCar()
            changeCarNameViewModel.checkDPVersion(needUpdateMappingTable)

            (activity as ModalParentActivity).hideLoadingDialog()
            changeFragment(ModalCarAddedSuccessFragment.newInstance(userVehiclesEntityView, vin,isConnectedWithDataPlug))
        }
        if(carRegistrationFlowEnum == ModalFlowEnum.FLOW_EDIT_CAR_NAME){
            trackEvent(TrackEventEnum.EVENT_GARAGE_CAR_NAME_SAVED)
            closeModal()
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()

        view!!.modalCarNameSaveBtn.setOnClickListener {
            // Anything other than true goes to the no-connection dialog. The loading dialog shown
            // here is hidden in continueFlow's add branch.
            if(applicationUtils.isNetworkAvailable() == true) {
                (activity as ModalParentActivity).showLoadingDialog(false)
                // Stores the typed name in the registration data before either request is started.
                carRegisterDataViewModel.updateCarName(view!!.modalCarNameET.getText())
                when (carRegistrationFlowEnum) {
                    ModalFlowEnum.FLOW_ADD_CAR -> {
                        changeCarNameViewModel.registerVehicle()
                    }
                    ModalFlowEnum.FLOW_EDIT_CAR_NAME -> {
                        trackEditCarNameProcess("SaveNameCar")
                        // The edit flow copies the vehicle's VIN into the registration data first;
                        // with no vehicle, updateExtraVehicleFields is not called.
                        carRegisterDataViewModel.updateVin(userVehiclesEntityView?.userVehiclesEntity?.vin)
                        userVehiclesEntityView?.let { changeCarNameViewModel.updateExtraVehicleFields(it) }
                    }
                    else -> {}
                }
            } else {
                (activity as ModalParentActivity).showNoConnectionDialog(this)
            }
            // Runs after both the online and the offline branch, so each save press sends one
            // screen hit.
            sendTrackScreen()
        }

        // Back closes the modal when renaming, but during adding it returns to
        // ModalConnectFragment.
        view!!.modalCarNameBackBtn.setOnClickListener {
            if(carRegistrationFlowEnum == ModalFlowEnum.FLOW_EDIT_CAR_NAME) {
                trackEditCarNameProcess("CancelNameCar")
                closeModal()
            } else {
                changeFragment(ModalConnectFragment.newInstance())
            }
        }
    }

    /**
     * A missing vehicle or car code is sent as an empty string under "cartmaimg".
     */
    private fun trackEditCarNameProcess(event: String) {
        val carCode = userVehiclesEntityView?.userVehiclesEntity?.carCode ?: ""
        generalActivity?.trackEvent(
            event,
            hashMapOf(*arrayOf(
                "screenName" to "Modal_ChangeName_Filled",
                "cartmaimg" to carCode
            )),
            true,
            true
        )
    }

    /**
     * Both branches send the name "Modal_CarName-F" and differ only in the section, Garage or Add
     * Car, unlike getAnalyticsScreenName, which gives the add flow "-NF".
     */
    private fun sendTrackScreen(){
        if(carRegistrationFlowEnum == ModalFlowEnum.FLOW_EDIT_CAR_NAME) {
            generalActivity?.trackScreen(SeatAnalyticsScreen("Modal_CarName-F", "Garage"))
        } else {
            generalActivity?.trackScreen(SeatAnalyticsScreen("Modal_CarName-F", "Add Car"))
        }
    }

    /**
     * Retrying replays a full save click, so the network check, the loading dialog and the request
     * all run again.
     */
    override fun onClickRetry() {
        view!!.modalCarNameSaveBtn.performClick()
    }

    override fun getFragmentLayout() = R.layout.fragment_modal_car_name

    /**
     * Puts the cursor after the last character, so "My Car" gives selection index 6.
     */
    private fun setCurrentCarName(carName: String) {
        view!!.modalCarNameET.setText(carName)
        view!!.modalCarNameET.setSelection(view!!.modalCarNameET.getText().length)
    }

    /**
     * Same replay as the no-argument retry; isCancelProcess is not read.
     */
    override fun onClickRetry(isCancelProcess: Boolean) {
        view!!.modalCarNameSaveBtn.performClick()
    }

    /**
     * Both handled codes send the event name "garageCarNameSaved" with the same keys, with
     * isSuccess mapped to "Success" or "Failed". Any other code passes an empty default
     * TrackEventModel on to the activity.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        var eventTrackModel = TrackEventModel()
        val resultTrack = if (isSuccess) "Success" else "Failed"

        when (eventCode) {
            TrackEventEnum.EVENT_ADDCAR_CAR_NAME_SAVED -> {
                // In the add flow the VIN and model year come from the registration data, because
                // the vehicle may not be set yet; missing values become empty strings.
                val vehicleCode = carRegisterDataViewModel.carRegisterData.vinCar ?: ""
                val carCode = userVehiclesEntityView?.userVehiclesEntity?.carCode ?: ""
                val carYear = carRegisterDataViewModel.carRegisterData.vin?.modelYear ?: ""
                "garageCarNameSaved".also {
                    eventTrackModel = TrackEventModel(it, hashMapOf(*arrayOf(
                        "screenName" to "Modal_ChangeName_Filled",
                        "changeCarNameResult" to resultTrack,
                        "vinCode" to vehicleCode,
                        "cartmaimg" to carCode,
                        "carModelYear" to carYear
                    )), analytics =  true, adobe =  true, eventRegisterScreen =  true,
                        sendTrackData =  true, isRegisterSkipped =  true,
                        previousNavigationOriginName =  "Add Car")
                }
            }
            // In the garage flow the VIN and year come from the vehicle itself, and the origin is
            // reported as Garage instead of Add Car.
            TrackEventEnum.EVENT_GARAGE_CAR_NAME_SAVED -> {
                val vehicleCode = userVehiclesEntityView?.userVehiclesEntity?.vin ?: ""
                val carCode = userVehiclesEntityView?.userVehiclesEntity?.carCode ?: ""
                val carYear = userVehiclesEntityView?.userVehiclesEntity?.modelYear ?: ""
                "garageCarNameSaved".let {
                    eventTrackModel = TrackEventModel(it, hashMapOf(*arrayOf(
                        "screenName" to "Modal_ChangeName_Filled",
                        "changeCarNameResult" to resultTrack,
                        "vinCode" to vehicleCode,
                        "cartmaimg" to carCode,
                        "carModelYear" to carYear
                    )), analytics =  true, adobe =  true, eventRegisterScreen =  true,
                        sendTrackData =  true, isRegisterSkipped =  true,
                        previousNavigationOriginName = "Garage")
                }
            }
            else -> {}
        }
        trackEventToActivity(eventTrackModel)
    }
}
