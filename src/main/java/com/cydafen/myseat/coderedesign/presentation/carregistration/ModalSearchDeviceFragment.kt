/*
 * Shows a "searching" modal and drives one step of car registration, chosen by an integer search
 * type in the fragment arguments: a location-gated data plug search, data plug PIN authentication
 * with vehicle reading, or validation of a typed VIN. initResources reads the arguments, sizes the
 * image, stores the register flow in CarRegisterDataViewModel and then either asks for that flow
 * back or starts PIN authentication straight away. The observers set up in observeData chain the
 * view models, each result either starting the next call or replacing this modal with another one.
 * The vin and isConnectedWithDataPlug fields are set just before addCarViewModel.register and read
 * again in navigateToAddSuccessScreen once the register state reports SUCCESS.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterFlowEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_CODE_DONGLENOT_PAIRED_FROM_SETTINGS
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.AddCarViewModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.CarRegisterDataViewModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.CarSearchViewModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.DataPlugAuthenticationAndGetVehicleInformationViewModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.SearchDeviceViewModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.ValidationViewModel
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.SignalsViewModel
import com.cydafen.myseat.coderedesign.presentation.location.LocationSeatManager
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.GenericModalFragment
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.permissions.GenericModalWithSwitch
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionResult
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.cydafen.myseat.oldcode.utils.DimensionUtils
import com.cydafen.myseat.oldcode.utils.LocationUtils
import com.cydafen.myseat.oldcode.utils.Log
import com.cydafen.myseat.services.model.VIN

import kotlinx.android.synthetic.main.fragment_modal_search_device.*

import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.standalone.inject

/**
 * The fragment passes itself as the listener to the permission helper and to the no-connection and
 * generic error dialogs, so their outcomes come back through the onPermission callbacks and
 * onClickRetry.
 */
class ModalSearchDeviceFragment : ModalFragment(), PermissionUtils.PermissionListener,
    GeneralActivity.NoConnectionDialogWithCancelListener,
    GeneralActivity.GenericErrorDialogListener {

    companion object {

        /**
         * Image sizes in dp, turned into pixels in paintInfo: 160 x 143 for the data plug picture
         * and 100 x 100 for the loading image.
         */
        private const val DATAPLUG_IMG_WIDHT = 160f
        private const val DATAPLUG_IMG_HEIGHT = 143f
        private const val LOADING_IMG_WIDHT = 100f
        private const val LOADING_IMG_HEIGHT = 100f


        /**
         * Values stored under TYPE_SEARCH_OF: 0 searches for the data plug, 1 checks a typed VIN,
         * 2 authenticates an already found data plug by PIN, and 3 runs the data plug search again
         * after the user was reminded about the location permission.
         */
        const val TYPE_AUTHENTICATION_DONGLE = 2
        const val TYPE_SEARCH_OF: String = "SearchOf"
        const val TYPE_SEARCH_DONGLE: Int = 0
        const val TYPE_SEARCH_DONGLE_PERMISSION_REMINDED: Int = 3
        const val TYPE_SEARCH_CAR_BY_VIN: Int = 1

        @JvmStatic
        fun newInstance(
            searchTypeOf: Int,
            userVehicleEntityView: UserVehiclesEntityView? = null
        ): ModalSearchDeviceFragment {
            // The vehicle is written only when it is non-null, which is why initResources checks
            // for the key before reading it.
            val fragment = ModalSearchDeviceFragment()
            val args = Bundle()
            args.putInt(TYPE_SEARCH_OF, searchTypeOf)
            if (userVehicleEntityView != null)
                args.putSerializable("USER_VEHICLE", userVehicleEntityView)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Each view model is resolved through Koin and scoped to this fragment.
     */
    private val validationViewModel: ValidationViewModel by viewModel()
    private val searchDeviceViewModel: SearchDeviceViewModel by viewModel()
    internal val carSearchViewModel: CarSearchViewModel by viewModel()
    private val carRegisterDataViewModel: CarRegisterDataViewModel by viewModel()
    private val addCarViewModel: AddCarViewModel by viewModel()
    private val signalsViewModel: SignalsViewModel by viewModel()
    private val dataPlugAuthenticationAndGetVehicleInformationViewModel: DataPlugAuthenticationAndGetVehicleInformationViewModel by viewModel()

    /**
     * Injections
     */
    private val permissionUtils: PermissionUtils by inject()
    /**
     * Checks whether GPS is on and asks the user to switch it on in checkLocationService.
     */
    private val locationSeatManager: LocationSeatManager by inject()

    /**
     * Holds the VIN type only until initResources overwrites it. Bundle.getInt returns 0 for a
     * missing key, so arguments without the key give TYPE_SEARCH_DONGLE, and the field becomes
     * null only when there are no arguments at all.
     */
    private var searchTypeOf: Int? = TYPE_SEARCH_CAR_BY_VIN

    //Chosen car by user
    private var userVehicleEntityView: UserVehiclesEntityView? = null

    /**
     * This could be carAdded or carConnected
     * depends of isConnectedWithDataPlug flag
     */
    private var vin: VIN? = VIN()

    /**
     * False when the VIN came from searchDeviceViewModel and true when it was read through the
     * data plug. It is handed to the success screen with vin.
     */
    private var isConnectedWithDataPlug: Boolean = false

    /**
     * Order matters: the search type must be read before paintInfo, tracking and the flow choice,
     * because all three branch on it.
     */
    override fun initResources() {
        super.initResources()
        searchTypeOf = arguments?.getInt(TYPE_SEARCH_OF)
        // The containsKey check keeps the cast from running on the null a missing key would give,
        // since a null cannot be cast to the non-null UserVehiclesEntityView.
        if (arguments != null && arguments?.containsKey("USER_VEHICLE") == true) {
            userVehicleEntityView =
                arguments?.getSerializable("USER_VEHICLE") as UserVehiclesEntityView
        }

        // Sizes and fills the image and text before any search starts, so the modal shows the
        // right picture at once.
        paintInfo(searchTypeOf)
        // Only types 2 and 0 send a start event here. Types 1 and 3 start without one.
        if (searchTypeOf == TYPE_AUTHENTICATION_DONGLE) {
            trackEvent(TrackEventEnum.EVENT_ADDCAR_CHECK_SEARCHING_CAR_MODEL)
        } else if (searchTypeOf == TYPE_SEARCH_DONGLE) {
            trackEvent(TrackEventEnum.EVENT_ADDCAR_SEARCHING)
        }
        // The single button cancels the search. Its click handler is set in onClickImplementation.
        fragmentModalSearchingBt.text = getResString("myseat_newci_generic_button_cancel")

        //Set car register flow for future statements
        if (searchTypeOf != TYPE_SEARCH_CAR_BY_VIN) carRegisterDataViewModel.setCarRegisterFlow(
            CarRegisterFlowEnum.DATA_PLUG_FLOW)
        else carRegisterDataViewModel.setCarRegisterFlow(CarRegisterFlowEnum.NO_DATA_PLUG_FLOW)

        // Every type except authentication asks for the flow stored just above, and the
        // carRegisterFlow observer passes any non-null value to searchLogic. The authentication
        // type skips searchLogic and starts PIN authentication with the chosen vehicle's vin,
        // which may be null.
        if (searchTypeOf != TYPE_AUTHENTICATION_DONGLE) carRegisterDataViewModel.getCarRegisterFlow()
        else dataPlugAuthenticationAndGetVehicleInformationViewModel.authenticateByPin(
            userVehicleEntityView?.userVehiclesEntity?.vin)

        // Only the two data plug search types need location. With location switched off in the
        // settings, this modal is replaced by the NO_LOCATION_ENABLED modal.
        if (searchTypeOf == TYPE_SEARCH_DONGLE || searchTypeOf == TYPE_SEARCH_DONGLE_PERMISSION_REMINDED) {
            // This check runs after the flow request above.
            if (!LocationUtils.isLocationEnabledInSettings(requireActivity())) {
                changeFragment(
                    GenericModalFragment.newInstance(
                        ModalType.NO_LOCATION_ENABLED))
            }
        }
    }

    /**
     * Observer chains used here: VIN validation, then car VIN, then register; search, then the
     * code entry modal or the not-found modal; PIN authentication, then vehicle data, then
     * register; and tryToConnect, then connect, then PIN authentication again.
     */
    override fun observeData() {
        super.observeData()
        observe(carRegisterDataViewModel.carRegisterFlow) {
            it?.let { searchLogic(it) }
        }

        // True means the VIN is free, so the car VIN is requested, and for type 2 also from the
        // data plug view model. False or null shows the invalid VIN modal.
        observe(validationViewModel.isVinNotAlreadyUsed) {
            if (it != null && it) {
                searchDeviceViewModel.getCarVIN()
                if (searchTypeOf == TYPE_AUTHENTICATION_DONGLE) dataPlugAuthenticationAndGetVehicleInformationViewModel.getCarVIN()
            } else {
                changeFragment(
                    GenericModalFragment.newInstance(
                        ModalType.INVALID_VIN_NUMBER))
            }
        }

        // vin and the flag are set before register because navigateToAddSuccessScreen reads them
        // once the register state reaches SUCCESS. A null response only shows a toast, and
        // registration does not go on.
        observe(searchDeviceViewModel.vinResponse) {
            if (it != null) {
                trackEvent(TrackEventEnum.EVENT_ADDCAR_RESULT_VIN_CODE_FORMAT)
                vin = it
                isConnectedWithDataPlug = false
                addCarViewModel.register(carRegisterDataViewModel.carRegisterData)
            } else {
                showToast("Error backend")
            }
        }

        // A 400 code is treated as an invalid VIN. Every other error, including a null one, opens
        // the generic error dialog.
        observe(searchDeviceViewModel.errorMutable) {
            if (it != null && it.code == 400) {
                showVinInValidError()
            } else {
                showGenericError(it)
            }
        }

        // Routes on the search result: true opens the data plug code entry and false the not-found
        // modal. Both get the vehicle chosen by the user.
        observe(carSearchViewModel.isSearchOk) {
            if (it != null) {
                trackEvent(TrackEventEnum.EVENT_ADDCAR_RESULT_SEARCHING, it)
                if (it) {
                    changeFragment(
                        ModalIntroduceDataPlugCodeFragment.newInstance(
                            userVehicleEntityView))
                } else {
                    changeFragment(
                        ModalDataPlugNotFoundFragment.newInstance(
                            userVehicleEntityView))
                }
            }
        }

        // Only a failed authentication is handled here. A success goes on through
        // carRegistrationResponse and configuredAndConnected.
        observe(dataPlugAuthenticationAndGetVehicleInformationViewModel.isAuthenticatedByPINOk) {
            if (it != null) {
                trackEvent(TrackEventEnum.EVENT_ADDCAR_RESULT_DP_CODE, it)
                if (!it) {
                    /**
                     * Dismiss any open dialog when authentication has failed
                     * **/
                    (activity as GeneralActivity).dismissDialogIfExists()
                    trackEvent(TrackEventEnum.EVENT_ADDCAR_CHECK_DP_CODE_ERROR, it)
                    // A missing PIN is passed as an empty string, so the invalid-code modal always
                    // gets a value.
                    val pin = carRegisterDataViewModel.getPin()
                    changeFragment(
                        ModalInvalidDataPlugCode.newInstance(
                            pin ?: ""
                        ))
                }
            }
        }

        observe(dataPlugAuthenticationAndGetVehicleInformationViewModel.isVehicleIdentificationNumberReady) {
        }

        // When the vehicle data arrives, a VIN that does not match the car being paired sends the
        // user back to code entry and shows the no-connection dialog. Otherwise registration
        // starts only if the view model reports it is ready for the car detail screen. A false
        // result is only tracked.
        observe(dataPlugAuthenticationAndGetVehicleInformationViewModel.carRegistrationResponse) {
            if (it != null) {
                trackEvent(TrackEventEnum.EVENT_ADDCAR_VIN_OBTAINED, it)
                if (it) {
                    if (this.isDifferentCar(
                            dataPlugAuthenticationAndGetVehicleInformationViewModel.carRegisterData.vinCar)) {
                        changeFragment(ModalIntroduceDataPlugCodeFragment.newInstance())

                        (activity as GeneralActivity).showNoConnectionOneButtonDialog(this, true)

                    } else {
                        if (dataPlugAuthenticationAndGetVehicleInformationViewModel.isPreparedToGoDetailCarScreen()) {
                            trackEvent(TrackEventEnum.EVENT_ADDCAR_CAR_INFO_OBTAINED)
                            isConnectedWithDataPlug = true
                            vin =
                                dataPlugAuthenticationAndGetVehicleInformationViewModel.carRegisterData.vin
                            addCarViewModel.register(carRegisterDataViewModel.carRegisterData)
                        }
                    }
                }
            }
        }


        // The event is tracked only for non-null values, but the readiness check runs on every
        // emission. It repeats the steps at 225–230, so whichever of the two observers first finds
        // the data ready starts the registration.
        observe(dataPlugAuthenticationAndGetVehicleInformationViewModel.configuredAndConnected) {
            if (it != null) {
                trackEvent(TrackEventEnum.EVENT_ADDCAR_CONNECT_DP, it)
            }
            if (dataPlugAuthenticationAndGetVehicleInformationViewModel.isPreparedToGoDetailCarScreen()) {
                trackEvent(TrackEventEnum.EVENT_ADDCAR_CAR_INFO_OBTAINED)
                isConnectedWithDataPlug = true
                vin = dataPlugAuthenticationAndGetVehicleInformationViewModel.carRegisterData.vin
                addCarViewModel.register(carRegisterDataViewModel.carRegisterData)
            }
        }

        // The error value is not read. Any emission shows the no-connection dialog, and only when
        // the activity reports that one is needed.
        observe(dataPlugAuthenticationAndGetVehicleInformationViewModel.errorMutable) {
            if ((activity as GeneralActivity).needCreateNoConnectionDialog()) {
                (activity as GeneralActivity).showNoConnectionOneButtonDialog(this, true)
            }
        }

        // For the search types, a "not paired from settings" error opens the not-paired modal and
        // any other value, null included, the not-found modal. For type 2 every search error shows
        // the no-connection dialog, with this fragment handling retry.
        observe(carSearchViewModel.errorMutable) {
            // When authenticating with the dongle, search errors show the no-connection dialog instead
            if(searchTypeOf != TYPE_AUTHENTICATION_DONGLE)
                if (it != null && it == SeatError.ERROR_CODE_DONGLENOT_PAIRED_FROM_SETTINGS)
                    changeFragment(
                        ModalNotPairedDeviceFragment.newInstance())
                else changeFragment(
                    ModalDataPlugNotFoundFragment.newInstance(
                        userVehicleEntityView))
            else{
                (activity as GeneralActivity).showNoConnectionOneButtonDialog(this, true)
            }
        }

        // The data plug view model asks for a Bluetooth connection through carSearchViewModel. A
        // successful connection in the observer below triggers PIN authentication again.
        observe(dataPlugAuthenticationAndGetVehicleInformationViewModel.tryToConnect) {
            if(it!=null && it){
                carSearchViewModel.connect()
            }
        }

        observe(carSearchViewModel.isConnectOk) {
            if(it!=null && it){
                dataPlugAuthenticationAndGetVehicleInformationViewModel.authenticateByPin(
                    userVehicleEntityView?.userVehiclesEntity?.vin)
            }
        }

        // registerState is a flow turned into LiveData and observed with the fragment as owner.
        // LOADING shows the activity's loading dialog, SUCCESS navigates (which also hides that
        // dialog), ERROR shows the backend error dialog, and null or any other status is ignored.
        addCarViewModel.registerState.asLiveData().observe(this, Observer { state ->
            when (state?.status) {
                Resource.Status.LOADING -> (activity as ModalParentActivity).showLoadingDialog()
                Resource.Status.SUCCESS -> navigateToAddSuccessScreen()
                Resource.Status.ERROR -> showBackendErrorDialog(this)
                else -> {}
            }
        })
    }

    /**
     * Replaces this modal with the generic modal of type INVALID_VIN_NUMBER.
     */
    private fun showVinInValidError() {
        changeFragment(
            GenericModalFragment.newInstance(
                ModalType.INVALID_VIN_NUMBER))
    }

    /**
     * Compares VINs only when the activity is pairing an existing car, and returns false in every
     * other flow or when either side is null. A stored vehicle with a null vin is compared as "":
     * a connected VIN "ABC" then counts as different, while a connected "" does not.
     */
    private fun isDifferentCar(vinCarConnected: String?): Boolean {
        if ((activity as ModalParentActivity).carRegistrationFlowEnum != ModalFlowEnum.FLOW_PAIR_EXISTED_CAR)
            return false
        var userVehiclesEntityView =
            (activity as ModalParentActivity).userVehiclesEntityView
        if (vinCarConnected != null && userVehiclesEntityView != null) {
            val vinCarAdded = userVehiclesEntityView?.userVehiclesEntity?.vin ?: ""
            return !vinCarConnected.contentEquals(vinCarAdded)
        }
        return false
    }


    /**
     * Types 1 and 2 show a 100 x 100 dp image, the default drawable, the top spacer and the
     * model-search text. Every other type, null included, shows the 160 x 143 dp data plug picture
     * without the spacer.
     */
    private fun paintInfo(searchTypeOf: Int?) {
        //Search type: User searching car by VIN or search by plug.
        if (searchTypeOf == TYPE_SEARCH_CAR_BY_VIN || searchTypeOf == TYPE_AUTHENTICATION_DONGLE) {
            spaceSearchDeviceUp.visibility = (View.VISIBLE)
            fragmentModalSearchingIv.layoutParams.width =
                DimensionUtils.convertDpToPixel(LOADING_IMG_WIDHT, context).toInt()
            fragmentModalSearchingIv.layoutParams.height =
                DimensionUtils.convertDpToPixel(
                    LOADING_IMG_HEIGHT,
                    context).toInt()
            fragmentModalSearchingIv.loadDrawableImage()
            fragmentModalSearchingTv.text =
                getResString("myseat_newci_addcar_text_loadingsearchcarmodel")
        } else {
            spaceSearchDeviceUp.visibility = (View.GONE)
            fragmentModalSearchingIv.layoutParams.width =
                DimensionUtils.convertDpToPixel(DATAPLUG_IMG_WIDHT, context).toInt()
            fragmentModalSearchingIv.layoutParams.height =
                DimensionUtils.convertDpToPixel(
                    DATAPLUG_IMG_HEIGHT,
                    context).toInt()
            fragmentModalSearchingIv.loadDrawableImage(R.drawable.dongle_image)
            fragmentModalSearchingTv.text =
                getResString("myseat_carregistration_text_searching")
        }
        // The width and height are changed directly on the existing layout params, so a new layout
        // pass must be requested for them to take effect.
        fragmentModalSearchingIv.requestLayout()
    }

    /**
     * Runs only when the data plug flow has an attached activity. Once the location permission and
     * GPS pass, the device search starts, otherwise the permission dialog or the permission modal
     * is shown. The no-plug flow only starts VIN validation.
     */
    private fun searchLogic(carRegisterFlow: CarRegisterFlowEnum) {
        when (carRegisterFlow) {
            CarRegisterFlowEnum.DATA_PLUG_FLOW -> {
                activity?.let {
                val isLocationPermissionEnable =
                    permissionUtils.checkLocationPermissionStatus(it)
                // On a re-run after the reminder, "while using" is accepted just like "always", so
                // the search starts with either. Any other result asks for the permission again.
                if (searchTypeOf == TYPE_SEARCH_DONGLE_PERMISSION_REMINDED) {
                    when (isLocationPermissionEnable) {
                        PermissionResult.ALWAYS_ALLOW,
                        PermissionResult.WHILE_USING -> {
                            // If we are running the flow again because the user allowed permission
                            //in settings we recall the flow
                            checkLocationService(it) {
                                carSearchViewModel.searchDevices(it, false)
                            }
                        }
                        else -> {
                            // If we are running the flow again because the user declined permission again
                            permissionUtils.callLocationDialogPermissions(it)
                        }
                    }
                } else {
                    // On the first run only "always" starts the search right away.
                    when (isLocationPermissionEnable) {
                        PermissionResult.ALWAYS_ALLOW -> {
                            checkLocationService(it) {
                                carSearchViewModel.searchDevices(it, false)
                            }
                        }
                        // "While using" does not start a search here; it opens the permission
                        // modal with a switch, passing the chosen vehicle.
                        PermissionResult.WHILE_USING -> {
                            /**
                             * If we are running the flow for the first time we switch to alert modal in foreground.
                             */
                            checkLocationService(it) {
                                changeFragment(
                                    GenericModalWithSwitch.newInstance(
                                        type = GenericModalWithSwitch.ModalWithSwitchType.LOCATION_PERMISSION_FROM_DATA_PLUG,
                                        userVehicleEntityView = userVehicleEntityView,
                                        contentSection = "Add Car"))
                            }
                        }
                        // Denied or failed checks open the system permission dialog. The result
                        // comes back through the onPermission callbacks below.
                        PermissionResult.DENY,
                        PermissionResult.ERROR -> {
                            // If we are running the flow for the first time
                            permissionUtils.callLocationDialogPermissions(it)
                        }
                    }
                }
                }
            }
            // The result of the validation arrives in the isVinNotAlreadyUsed observer.
            CarRegisterFlowEnum.NO_DATA_PLUG_FLOW -> {
                validationViewModel.validateVinNotAlreadyUsed()
            }
            else -> {

            }
        }
    }

    /**
     * Runs the block only when GPS is on. Otherwise it asks for GPS to be enabled and drops the
     * block, and nothing here runs it again afterwards.
     */
    private fun checkLocationService(activity: Activity, block: () -> Unit) {
        if (locationSeatManager.isGPSEnabled(activity)) {
            block.invoke()
        } else {
            locationSeatManager.enableGPS(activity)
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        // The data plug connection is cancelled before the modal closes, even for types that never
        // opened one.
        fragmentModalSearchingBt.setOnClickListener {
            dataPlugAuthenticationAndGetVehicleInformationViewModel.cancelConnection()
            closeModal(true)
        }
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_modal_search_device
    }

    /**
     * For the non-authentication types only the VIN type reacts, by going back to VIN entry, so a
     * retry does nothing for types 0 and 3. For type 2, cancel closes the modal with false and any
     * other retry authenticates by PIN again.
     */
    override fun onClickRetry(isCancelProcess: Boolean) {
        if (searchTypeOf != TYPE_AUTHENTICATION_DONGLE) {
            when (searchTypeOf) {
                TYPE_SEARCH_CAR_BY_VIN -> changeFragment(
                    ModalIntroduceVinFragment.newInstance())
            }
        }
        else {
            if (isCancelProcess) {
                /**
                 * We exit the flow without recovering the state
                 **/
                closeModal(false)
            } else {
                dataPlugAuthenticationAndGetVehicleInformationViewModel.authenticateByPin(
                    userVehicleEntityView?.userVehiclesEntity?.vin)
            }
        }
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        // Type 2 reports the car model search screen, and every other type the device search
        // screen.
        if (searchTypeOf != TYPE_AUTHENTICATION_DONGLE) return SeatAnalyticsScreen(
            "Modal_SearchingDevice", "Add Car")
        else {
            return SeatAnalyticsScreen("Modal_SearchingCarModel", "Add Car")
        }
    }

    /**
     * Starts the device search directly, without the GPS check that searchLogic applies.
     */
    override fun onPermissionLocationAccepted(willAskAgain: Boolean) {
        carSearchViewModel.searchDevices(activity!!, false)
    }

    override fun onPermissionLocationAcceptedInForeground(willAskAgain: Boolean) {

        Log.d("ModalSearchService_LocationAccepted",
            "onPermissionLocationAcceptedInForeground type: $searchTypeOf")
        // Unlike the first-run branch in searchLogic, this opens the switch modal without the
        // chosen vehicle.
        changeFragment(
            GenericModalWithSwitch.newInstance(
                type = GenericModalWithSwitch.ModalWithSwitchType.LOCATION_PERMISSION_FROM_DATA_PLUG,
                contentSection = "Add Car"))
    }

    /**
     * A rejected permission leads to the same switch modal, so the user can grant it from there.
     */
    override fun onPermissionLocationRejected(willAskAgain: Boolean) {
        changeFragment(
            GenericModalWithSwitch.newInstance(
                type = GenericModalWithSwitch.ModalWithSwitchType.LOCATION_PERMISSION_FROM_DATA_PLUG,
                contentSection = "Add Car"))
    }

    /**
     * Tracks a separate screen, shows a server error dialog with a connect button and this
     * fragment as listener, and logs the error only when one was passed.
     */
    private fun showGenericError(seatError: SeatError? = null) {
        getGeneralActivity()?.trackScreen(
            SeatAnalyticsScreen("Modal_NoInternet", "Add Car"))
        showGenericErrorDialog(getResString("myseat_otherseatapps_server_error_seatapps_401"),
            null,
            getResString("myseat_generic_alert_offline_button_connect"),
            null,
            this)
        seatError?.let { Log.e(ModalSearchDeviceFragment::class.java.canonicalName, it) }

    }

    /**
     * Navigation functions
     */
    private fun navigateToAddSuccessScreen() {
        // Tracks the saved event, refreshes home data for the chosen vehicle's vin ("" when none),
        // hides the loading dialog shown on LOADING, and opens the success modal with the vin and
        // flag set before register.
        trackEvent(TrackEventEnum.EVENT_ADDCAR_CAR_NAME_SAVED)
        signalsViewModel.getHomeData(userVehicleEntityView?.userVehiclesEntity?.vin ?: "")
        (activity as ModalParentActivity).hideLoadingDialog()
        changeFragment(
            ModalCarAddedSuccessFragment.newInstance(
                userVehicleEntityView, vin, isConnectedWithDataPlug))
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        // The result flag reaches the event only as the text "Success" or "Failed". Events that do
        // not add a result parameter ignore it.
        val resultBooleanValue = if (isSuccess) "Success" else "Failed"

        val seatTrackInfoModel = when (eventCode) {
            TrackEventEnum.EVENT_ADDCAR_SEARCHING -> {
                TrackEventModel(
                    "garageStartSearchingDevice",
                    hashMapOf(
                        "screenName" to "Modal_SearchingDevice"
                    ),
                    keySeat360 = true,
                    keyVirtual = true,
                    keyFirebase = true,
                    moduleName = "Add Car")
            }

            TrackEventEnum.EVENT_ADDCAR_CHECK_SEARCHING_CAR_MODEL -> {
                TrackEventModel(
                    "garageCheckSearchingCarModel",
                    hashMapOf(
                        "screenName" to "Modal_SearchingCarModel"
                    ),
                    keySeat360 = true,
                    keyVirtual = true,
                    keyFirebase = true,
                    keyAdobeAnalytics = true,
                    moduleName = "Add Car")
            }

            // The VIN sent is the one the user typed, read from searchDeviceViewModel.
            TrackEventEnum.EVENT_ADDCAR_RESULT_VIN_CODE_FORMAT -> {
                TrackEventModel(
                    "garageResultVinCodeFormat",
                    hashMapOf(
                        "screenName" to "Modal_SearchingCarModel",
                        "resultVINFormat" to resultBooleanValue,
                        "vinCode" to  searchDeviceViewModel.getVinIntroduced()
                    ),
                    keySeat360 = true,
                    keyVirtual = true,
                    keyFirebase = true,
                    keyAdobeAnalytics = true,
                    moduleName = "Add Car",
                    timeElapsed = getTimeElapsed())
            }

            TrackEventEnum.EVENT_ADDCAR_RESULT_SEARCHING -> {
                TrackEventModel(
                    "garageResultSearchingDevice",
                    hashMapOf(
                        "screenName" to "Modal_SearchingDevice",
                        "resultSearchingDevice" to resultBooleanValue
                    ),
                    keySeat360 = true,
                    keyVirtual = true,
                    keyFirebase = true,
                    keyAdobeAnalytics = true,
                    moduleName = "Add Car",
                    timeElapsed = getTimeElapsed())
            }

            TrackEventEnum.EVENT_ADDCAR_RESULT_DP_CODE -> {
                TrackEventModel(
                    "garageResultDataPlugCode",
                    hashMapOf(
                        "screenName" to "Modal_SearchingCarModel",
                        "resultCheckDataPlugCode" to resultBooleanValue
                    ),
                    keySeat360 = true,
                    keyVirtual = true,
                    keyFirebase = true,
                    keyAdobeAnalytics = true,
                    moduleName = "Add Car",
                    timeElapsed = getTimeElapsed())
            }

            // Reads vinCar from carRegisterDataViewModel, not from the data plug view model that
            // isDifferentCar checks. A null value becomes "".
            TrackEventEnum.EVENT_ADDCAR_VIN_OBTAINED -> {
                val vin = carRegisterDataViewModel.carRegisterData.vinCar ?: ""

                TrackEventModel(
                    "garageCheckSearchingCarModelVINObtainedDP",
                    hashMapOf(
                        "screenName" to "Modal_SearchingCarModel",
                        "resultObtainedVIN" to resultBooleanValue,
                        "vinCode" to vin
                    ),
                    keySeat360 = true,
                    keyVirtual = true,
                    keyFirebase = true,
                    keyAdobeAnalytics = true,
                    moduleName = "Add Car",
                    timeElapsed = getTimeElapsed())
            }

            TrackEventEnum.EVENT_ADDCAR_CONNECT_DP -> {
                TrackEventModel(
                    "garageCheckSearchingCarModelConnectDataPlug",
                    hashMapOf(
                        "screenName" to "Modal_SearchingCarModel",
                        "resultConnectDataPlug" to resultBooleanValue
                    ),
                    keySeat360 = true,
                    keyVirtual = true,
                    keyFirebase = true,
                    keyAdobeAnalytics = true,
                    moduleName = "Add Car",
                    timeElapsed = getTimeElapsed())
            }

            // Combines the typed VIN, the chosen vehicle's car code and the model year of the car
            // from searchDeviceViewModel. Each missing part is sent as "".
            TrackEventEnum.EVENT_ADDCAR_CAR_INFO_OBTAINED -> {
                val vin = searchDeviceViewModel.getVinIntroduced()
                val cartmaimg = userVehicleEntityView?.userVehiclesEntity?.carCode ?: ""
                val carModelYear = searchDeviceViewModel.getCarObtained()?.modelYear ?: ""

                TrackEventModel(
                    "garageCheckSearchingCarModelCarInfoObtained",
                    hashMapOf(
                        "screenName" to "Modal_SearchingCarModel",
                        "resultCarInfoObtained" to resultBooleanValue,
                        "vinCode" to vin,
                        "cartmaimg" to cartmaimg,
                        "carModelYear" to carModelYear
                    ),
                    keySeat360 = true,
                    keyVirtual = true,
                    keyFirebase = true,
                    keyAdobeAnalytics = true,
                    moduleName = "Add Car",
                    timeElapsed = getTimeElapsed())
            }

            // Sent right after the failed PIN result, with no result parameter of its own.
            TrackEventEnum.EVENT_ADDCAR_CHECK_DP_CODE_ERROR -> {
                TrackEventModel(
                    "garageCheckDataPlugCode",
                    hashMapOf(
                        "screenName" to "Modal_IntroducirPINBT_Filled-Error"
                    ),
                    keySeat360 = true,
                    keyVirtual = true,
                    keyFirebase = true,
                    keyAdobeAnalytics = true,
                    moduleName = "Add Car")
            }

            // The model year comes from the register data VIN. This is the only event here that
            // also sets keySeatHab.
            TrackEventEnum.EVENT_ADDCAR_CAR_NAME_SAVED -> {
                val vin = carRegisterDataViewModel.carRegisterData.vinCar ?: ""
                val cartmaimg = userVehicleEntityView?.userVehiclesEntity?.carCode ?: ""
                val carModelYear = carRegisterDataViewModel.carRegisterData.vin?.modelYear ?: ""


                TrackEventModel(
                    "garageCarNameSaved",
                    hashMapOf(
                        "screenName" to "Modal_ChangeName_Filled",
                        "changeCarNameResult" to resultBooleanValue,
                        "vinCode" to vin,
                        "cartmaimg" to cartmaimg,
                        "carModelYear" to carModelYear
                    ),
                    keySeat360 = true,
                    keySeatHab = true,
                    keyVirtual = true,
                    keyFirebase = true,
                    keyAdobeAnalytics = true,
                    moduleName = "Add Car")
            }

            else -> TrackEventModel()
        }

        // Events without a branch of their own, such as any other TrackEventEnum value, fall
        // through to a default TrackEventModel, which is still forwarded.
        trackEventToActivity(seatTrackInfoModel)
    }
}
