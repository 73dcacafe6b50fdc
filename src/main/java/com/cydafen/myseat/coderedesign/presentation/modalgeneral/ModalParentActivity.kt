/*
 * Shows one modal fragment, chosen by an intent extra, inside a single container. The companion
 * builders put a flow value, either a ModalFlowEnum or a ModalType, into EXTRA_FLOW along with
 * extras for that flow. initResources reads the flow, stores it in carRegistrationFlowEnum and
 * adds the matching fragment to R.id.activity_car_registration. Permission and activity results
 * are passed to whatever fragment sits in that container at the time, and some paths close the
 * activity with a result for the caller. Fragments can call changeFragment to swap themselves for
 * another fragment in the same container.
 */
package com.cydafen.myseat.coderedesign.presentation.modalgeneral

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.bookappointment.modal.ModalBookAppointmentCallDealerFragment
import com.cydafen.myseat.coderedesign.presentation.bookappointment.modal.ModalBookAppointmentOkFragment
import com.cydafen.myseat.coderedesign.presentation.bookappointment.modal.ModalBookAppointmentSavePhoneFragment
import com.cydafen.myseat.coderedesign.presentation.carmetrics.ModalAllowLocationPermissions
import com.cydafen.myseat.coderedesign.presentation.carmetrics.charts.ModalTurnLocationOn
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalBluetoothOffFragment
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalChangeCarNameFragment
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalChangeDealerFragment
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalCircularProgressFragment
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalConnectFragment
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalConsentsSeatID
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalCustomerCareFragment
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalDeleteCarFragment
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalNoFavDealerFragment
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalNotPairedDeviceFragment
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalSearchDeviceFragment
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalType
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalUnpairCarFragment
import com.cydafen.myseat.coderedesign.presentation.forceDeprecate.ModalForceDeprecateFragment
import com.cydafen.myseat.coderedesign.presentation.forceupdate.ModalForceUpdateFragment
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.location.LocationConstants
import com.cydafen.myseat.coderedesign.presentation.location.LocationSeatManager
import com.cydafen.myseat.coderedesign.presentation.login.ModalLogoutFragment
import com.cydafen.myseat.coderedesign.presentation.maintenanceinit.ModalMaintenanceInitFragment
import com.cydafen.myseat.coderedesign.presentation.parking.ModalParkingRememberFragment
import com.cydafen.myseat.coderedesign.presentation.permissions.GenericModalWithSwitch
import com.cydafen.myseat.coderedesign.presentation.settings.DataPlugGenericModal
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import org.koin.android.ext.android.inject

private val TAG: String = ModalParentActivity::class.java.canonicalName
/**
 * Extra keys shared by the builders below and getExtraDataLogic; a builder and the branch that
 * reads its extra must use the same key. EXTRA_PHONE is written by two builders and read by three
 * flows.
 */
private const val EXTRA_FLOW = "EXTRA_FLOW"
private const val EXTRA_USER_VEHICLE = "EXTRA_USER_VEHICLE"
private const val EXTRA_PHONE = "EXTRA_PHONE"
private const val EXTRA_USER_PHONE = "EXTRA_USER_PHONE"

private const val EXTRA_IS_FROM_DETAIL = "EXTRA_IS_FROM_DETAIL"
private const val EMERGENCY_LEVEL = "EMERGENCY_LEVEL"
private const val EMERGENCY_TYPE = "EMERGENCY_TYPE"

private const val EXTRA_CONTENT_SECTION = "EXTRA_CONTENT_SECTION"

/**
 * Compared with resultCode in onActivityResult; 0 is the value of Activity.RESULT_CANCELED, so
 * this matches a cancelled GPS request.
 */
private const val GPS_CANCEL_RESULT_CODE = 0

/**
 * Key for the consent type string that FLOW_CONSENT needs before it adds any fragment.
 */
private const val TYPE = "TYPE"
class ModalParentActivity : GeneralActivity() {

    /**
     * Lazily injected through Koin and used only to handle permission results in
     * onRequestPermissionsResult.
     */
    private val locationSeatManager: LocationSeatManager by inject()
    /**
     * Set only by the two pair flows, FLOW_PAIR_EXISTED_CAR and FLOW_PAIR_EXISTED_CAR_PAIR_BUTTON,
     * and stays null for every other flow. It is a public mutable property, so code holding this
     * activity can read or replace it.
     */
    var userVehiclesEntityView: UserVehiclesEntityView? = null
    /**
     * Typed Any? because EXTRA_FLOW may hold a ModalFlowEnum or a ModalType. The FLOW_ADD_CAR
     * default stays in place when the intent has no EXTRA_FLOW, which matches the fallback that
     * shows ModalConnectFragment.
     */
    var carRegistrationFlowEnum: Any? = ModalFlowEnum.FLOW_ADD_CAR

    companion object {


        /**
         * Kotlin enums are Serializable, so the flow goes in as a Serializable extra and comes
         * back as the same constant for the when match. putExtra with a null String still writes
         * the key, with a null value.
         */
        fun makeIntent(
            context: Context,
            carRegistrationFlowEnum: ModalFlowEnum,
            emergencyLevel: String? = null,
            emergencyType: String? = null
        ): Intent {
            return Intent(
                context,
                ModalParentActivity::class.java
            )
                .putExtra(EXTRA_FLOW, carRegistrationFlowEnum)
                .putExtra(EMERGENCY_LEVEL, emergencyLevel)
                .putExtra(EMERGENCY_TYPE, emergencyType)
        }

        /**
         * Builder for flows that read EXTRA_USER_VEHICLE. FLOW_DELETE_CAR, FLOW_UNPAIR_EXISTED_CAR
         * and the DataPlug flows cast that extra to a non-null type, so passing null here makes
         * those flows throw when they read it.
         */
        fun makeIntent(
            context: Context,
            carRegistrationFlowEnum: ModalFlowEnum,
            userVehiclesEntity: UserVehiclesEntityView?,

            ): Intent {
            return Intent(
                context,
                ModalParentActivity::class.java
            )

                .putExtra(EXTRA_FLOW, carRegistrationFlowEnum)
                .putExtra(EXTRA_USER_VEHICLE, userVehiclesEntity)
        }

        /**
         * FLOW_CHANGE_DEALER casts EXTRA_IS_FROM_DETAIL to a non-null Boolean, so intents for that
         * flow must set the extra, and this builder always does (false by default).
         */
        fun makeIntent(
            context: Context,
            carRegistrationFlowEnum: ModalFlowEnum,
            isFromDetail: Boolean = false
        ): Intent {
            return Intent(
                context,
                ModalParentActivity::class.java
            )
                .putExtra(EXTRA_FLOW, carRegistrationFlowEnum)
                .putExtra(EXTRA_IS_FROM_DETAIL, isFromDetail)
        }

        /**
         * Content section for the two location-permission flows. The default is an empty string,
         * and the reader also falls back to an empty string when the key is absent.
         */
        fun makeIntentWithContentSection(
            context: Context,
            carRegistrationFlowEnum: ModalFlowEnum,
            contentSection: String = ""
        ): Intent {
            return Intent(
                context,
                ModalParentActivity::class.java
            )
                .putExtra(EXTRA_FLOW, carRegistrationFlowEnum)
                .putExtra(EXTRA_CONTENT_SECTION, contentSection)
        }

        /**
         * Writes EXTRA_PHONE, as makeIntentWithDealerPhone does. Customer care reads it as
         * dealerPhone, and the book-appointment save-phone and call-dealer flows read it as their
         * phone.
         */
        fun makeIntentWithPhone(
            context: Context,
            carRegistrationFlowEnum: ModalFlowEnum,
            phoneNumber: String? = null
        ): Intent {
            return Intent(
                context,
                ModalParentActivity::class.java
            )
                .putExtra(EXTRA_FLOW, carRegistrationFlowEnum)
                .putExtra(EXTRA_PHONE, phoneNumber)
        }

        /**
         * Produces the same Intent as makeIntentWithPhone: same key, same value.
         */
        fun makeIntentWithDealerPhone(
            context: Context,
            carRegistrationFlowEnum: ModalFlowEnum,
            phoneNumber: String? = null
        ): Intent {
            return Intent(
                context,
                ModalParentActivity::class.java
            )
                .putExtra(EXTRA_FLOW, carRegistrationFlowEnum)
                .putExtra(EXTRA_PHONE, phoneNumber)
        }

        /**
         * Takes a ModalType instead of a ModalFlowEnum. It matches the DataPlug branch, which
         * casts both EXTRA_FLOW and a non-null vehicle from the extras.
         */
        fun makeIntentWithDataPlugModalFlow(
            context: Context,
            modalFlowEnum: ModalType,
            userVehiclesEntity: UserVehiclesEntityView

        ): Intent {
            return Intent(
                context,
                ModalParentActivity::class.java

            ).putExtra(EXTRA_FLOW, modalFlowEnum)
                .putExtra(EXTRA_USER_VEHICLE, userVehiclesEntity)
        }

        /**
         * Sets only the flow; the parking reminder branch reads no other extra.
         */
        fun makeIntentWithParkingNotif(
            context: Context,
            modalFlowEnum: ModalFlowEnum

        ): Intent {
            return Intent(
                context,
                ModalParentActivity::class.java

            ).putExtra(EXTRA_FLOW, modalFlowEnum)

        }

        /**
         * The type string is required for FLOW_CONSENT. Without it, that branch returns and adds
         * no fragment.
         */
        fun makeIntentWithConsent(
            context: Context,
            modalFlowEnum: ModalFlowEnum,
            type : String

        ): Intent {
            return Intent(
                context,
                ModalParentActivity::class.java

            ).putExtra(EXTRA_FLOW, modalFlowEnum)
                .putExtra(TYPE, type)

        }

        /**
         * Uses EXTRA_USER_PHONE, which only FLOW_CUSTOMER_CARE_SEND_LOCATION reads.
         */
        fun makeIntentWithUserPhone(
            context: Context,
            carRegistrationFlowEnum: ModalFlowEnum,
            userPhone: String? = null
        ): Intent {
            return Intent(
                context,
                ModalParentActivity::class.java
            )
                .putExtra(EXTRA_FLOW, carRegistrationFlowEnum)
                .putExtra(EXTRA_USER_PHONE, userPhone)
        }


    }

    override fun getLayoutId() = R.layout.activity_car_registration

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    /**
     * Requires a view with id loading in the layout from getLayoutId; findViewById returns null
     * otherwise.
     */
    override fun getLoader(): View = findViewById(R.id.loading)

    /**
     * All fragment setup happens in getExtraDataLogic, driven by the launching intent.
     */
    override fun initResources() {
        getExtraDataLogic()
    }

    private fun getExtraDataLogic() {
        // An intent without EXTRA_FLOW goes to the else branch at the end, which shows
        // ModalConnectFragment.
        if (this.intent.hasExtra(EXTRA_FLOW)) {
            // Stored before dispatch, so carRegistrationFlowEnum holds the flow value even when a
            // branch below returns early or no branch matches.
            carRegistrationFlowEnum = intent.extras!!.get(EXTRA_FLOW)
            // The subject is an untyped extra, so ModalFlowEnum and ModalType constants can both
            // be branches. A value that matches no branch adds nothing and leaves the container
            // empty.
            when (intent.extras!!.get(EXTRA_FLOW)) {
                ModalFlowEnum.FLOW_ADD_CAR ->
                    addFragmentToLayout(ModalConnectFragment.newInstance(), R.id.activity_car_registration)
                ModalFlowEnum.FLOW_ADD_CAR_FROM_OFFER ->
                    addFragmentToLayout(
                        ModalConnectFragment.newInstance(ModalFlowEnum.FLOW_ADD_CAR_FROM_OFFER),
                        R.id.activity_car_registration
                    )
                // The fragment gets only the flow here. The vehicle is kept on the activity, and
                // it is assigned after the fragment is added.
                ModalFlowEnum.FLOW_PAIR_EXISTED_CAR -> {
                    addFragmentToLayout(
                        ModalConnectFragment.newInstance(ModalFlowEnum.FLOW_PAIR_EXISTED_CAR),
                        R.id.activity_car_registration
                    )
                    userVehiclesEntityView = intent.extras!![EXTRA_USER_VEHICLE] as UserVehiclesEntityView?
                }

                ModalFlowEnum.FLOW_EDIT_CAR_NAME -> {
                    addFragmentToLayout(
                        ModalChangeCarNameFragment.newInstance(
                            ModalFlowEnum.FLOW_EDIT_CAR_NAME,
                            intent.extras!![EXTRA_USER_VEHICLE] as UserVehiclesEntityView?
                        ),
                        R.id.activity_car_registration
                    )
                }
                // A non-null cast: an intent for this flow without EXTRA_USER_VEHICLE throws here.
                ModalFlowEnum.FLOW_DELETE_CAR -> {
                    addFragmentToLayout(
                        ModalDeleteCarFragment.newInstance(
                            intent.extras!![EXTRA_USER_VEHICLE] as UserVehiclesEntityView
                        ),
                        R.id.activity_car_registration
                    )
                }
                // Same non-null vehicle requirement as the delete flow.
                ModalFlowEnum.FLOW_UNPAIR_EXISTED_CAR -> {
                    addFragmentToLayout(
                        ModalUnpairCarFragment.newInstance(
                            intent.extras!![EXTRA_USER_VEHICLE] as UserVehiclesEntityView
                        ),
                        R.id.activity_car_registration
                    )
                }
                // Customer care with a cancel button that closes the modal and no location
                // sending; a missing EXTRA_PHONE passes dealerPhone as null.
                ModalFlowEnum.FLOW_CUSTOMER_CARE -> {
                    addFragmentToLayout(
                        ModalCustomerCareFragment.newInstance(
                            buttonCancelCloseModal = true,
                            sendLocation = false,
                            dealerPhone = intent.getStringExtra(EXTRA_PHONE)
                        ),
                        R.id.activity_car_registration
                    )
                }
                // This flow reads EXTRA_USER_PHONE (set by makeIntentWithUserPhone) and passes it
                // as userPhone. The plain customer-care flow reads EXTRA_PHONE, as dealerPhone.
                ModalFlowEnum.FLOW_CUSTOMER_CARE_SEND_LOCATION -> {
                    addFragmentToLayout(
                        ModalCustomerCareFragment.newInstance(
                            buttonCancelCloseModal = true,
                            sendLocation = true,
                            userPhone = intent.getStringExtra(EXTRA_USER_PHONE)
                        ),
                        R.id.activity_car_registration
                    )
                }
                ModalFlowEnum.FLOW_PERMISSIONS_GO_TO_SETTINGS -> {
                    // Uses a safe call with an empty-string fallback, so a missing extra or
                    // missing bundle does not throw.
                    val contentSection = intent.extras?.getString(EXTRA_CONTENT_SECTION) ?: ""
                    addFragmentToLayout(
                        GenericModalWithSwitch.newInstance(
                            type = GenericModalWithSwitch.ModalWithSwitchType.LOCATION_PERMISSION,
                            contentSection = contentSection
                        ),
                        R.id.activity_car_registration
                    )
                }

                // Same as the previous flow but uses the reminder variant of the switch modal.
                ModalFlowEnum.FLOW_PERMISSIONS_GO_TO_SETTINGS_REMINDER -> {
                    val contentSection = intent.extras?.getString(EXTRA_CONTENT_SECTION) ?: ""
                    addFragmentToLayout(
                        GenericModalWithSwitch.newInstance(
                            type = GenericModalWithSwitch.ModalWithSwitchType.LOCATION_PERMISSION_REMINDER,
                            contentSection = contentSection
                        ),
                        R.id.activity_car_registration
                    )
                }

                ModalFlowEnum.FLOW_LOGOUT -> {
                    addFragmentToLayout(ModalLogoutFragment.newInstance(), R.id.activity_car_registration)
                }

                ModalFlowEnum.FLOW_CHANGE_DEALER -> {
                    // Cast to non-null Boolean. It relies on the makeIntent overload with
                    // isFromDetail having set the extra.
                    val isFromDetail = intent.extras!![EXTRA_IS_FROM_DETAIL] as Boolean
                    addFragmentToLayout(ModalChangeDealerFragment.newInstance(isFromDetail), R.id.activity_car_registration)
                }
                ModalFlowEnum.FLOW_PAIR_EXISTED_CAR_PAIR_BUTTON -> {
                    // Assigned before the fragment is built, because the same vehicle is passed
                    // into ModalConnectFragment.newInstance; it may be null.
                    userVehiclesEntityView = intent.extras!![EXTRA_USER_VEHICLE] as UserVehiclesEntityView?
                    addFragmentToLayout(
                        ModalConnectFragment.newInstance(
                            ModalFlowEnum.FLOW_PAIR_EXISTED_CAR_PAIR_BUTTON,
                            userVehiclesEntityView
                        ),
                        R.id.activity_car_registration
                    )
                }

                ModalFlowEnum.FLOW_NO_FAV_DEALER -> {
                    addFragmentToLayout(
                        ModalNoFavDealerFragment.newInstance(),
                        R.id.activity_car_registration
                            )
                }
                ModalFlowEnum.FLOW_BOOK_APPOINTMENT_OK -> {

                    addFragmentToLayout(
                        ModalBookAppointmentOkFragment.newInstance(),
                        R.id.activity_car_registration
                            )
                }

                ModalFlowEnum.FLOW_BOOK_APPOINTMENT_SAVE_PHONE -> {
                    // A missing phone returns from getExtraDataLogic without adding a fragment, so
                    // the activity shows no modal.
                    val phone = intent.getStringExtra(EXTRA_PHONE) ?: return
                    addFragmentToLayout(
                        ModalBookAppointmentSavePhoneFragment.newInstance(phone),
                        R.id.activity_car_registration
                            )
                }

                ModalFlowEnum.FLOW_BOOK_APPOINTMENT_ERROR2 -> {
                    // Same early return on a missing phone as the save-phone flow.
                    val phone = intent.getStringExtra(EXTRA_PHONE) ?: return
                    addFragmentToLayout(
                        ModalBookAppointmentCallDealerFragment.newInstance(
                            phone
                        ),
                        R.id.activity_car_registration
                            )
                }
                ModalFlowEnum.FLOW_FORCE_UPDATE-> {
                    addFragmentToLayout(
                        ModalForceUpdateFragment.newInstance(),
                        R.id.activity_car_registration
                            )
                }

                ModalFlowEnum.FLOW_FORCE_DEPRECATE-> {
                    addFragmentToLayout(
                        ModalForceDeprecateFragment.newInstance(),
                        R.id.activity_car_registration
                    )
                }

                ModalFlowEnum.FLOW_NOT_PAIRED_DEVICE-> {
                    addFragmentToLayout(
                        ModalNotPairedDeviceFragment.newInstance(),
                        R.id.activity_car_registration
                    )
                }
                ModalFlowEnum.FLOW_CIRCULAR_PROGRESSBAR -> {
                    addFragmentToLayout(
                        ModalCircularProgressFragment.newInstance(),
                        R.id.activity_car_registration
                    )
                }

                // The three DataPlug values share one fragment. The flow is read again and cast to
                // ModalType so the fragment knows which of the three screens to paint. The vehicle
                // extra must be present, since it is cast to a non-null type.
                ModalType.DATAPLUG_UPDATE_PENDING , ModalType.DATAPLUG_NEW_DATAPLUG,ModalType.DATAPLUG_UPDATE_OK -> {

                    val screen = intent.extras!![EXTRA_FLOW] as ModalType
                    addFragmentToLayout(
                        DataPlugGenericModal.newInstance(
                            paintInfo = screen,
                            userVehiclesEntityView = intent.extras!![EXTRA_USER_VEHICLE] as UserVehiclesEntityView
                        ),
                        R.id.activity_car_registration
                    )

                }

                ModalFlowEnum.FLOW_PARKING_REMINDER ->{
                    addFragmentToLayout(
                        ModalParkingRememberFragment.newInstance(),
                        R.id.activity_car_registration
                            )
                }
                ModalFlowEnum.FLOW_MAINTENANCE_MODE->{
                    addFragmentToLayout(
                        ModalMaintenanceInitFragment.newInstance(),
                        R.id.activity_car_registration
                    )              }
                ModalFlowEnum.FLOW_PERMISSIONS_GO_TO_SETTINGS_METRICS-> {
                    addFragmentToLayout(
                        ModalAllowLocationPermissions.newInstance(),
                        R.id.activity_car_registration
                            )
                }

                ModalFlowEnum.FLOW_CHECK_GPS_ON_METRICS->{
                    addFragmentToLayout(
                        ModalTurnLocationOn.newInstance(),
                        R.id.activity_car_registration
                    )
                    }
                ModalFlowEnum.FLOW_CONSENT ->{
                    // A missing TYPE extra returns without adding a fragment; see
                    // makeIntentWithConsent.
                    val type = intent.getStringExtra(TYPE) ?: return
                    addFragmentToLayout(
                        ModalConsentsSeatID.newInstance(
                            type,
                        ),
                        R.id.activity_car_registration
                    )
                }

                // goToSetting = true configures the Bluetooth-off modal for this flow.
                ModalFlowEnum.BLUETOOTH_OFF_SETTING -> {
                    addFragmentToLayout(
                        ModalBluetoothOffFragment.newInstance(goToSetting = true),
                        R.id.activity_car_registration
                    )
                }
            }

        } else {
            // The default for intents without EXTRA_FLOW, which is the same fragment FLOW_ADD_CAR
            // shows.
            addFragmentToLayout(
                ModalConnectFragment.newInstance(),
                R.id.activity_car_registration
            )
        }

    }

    /**
     * Lets a fragment move the modal to another screen. It uses replaceFragmentToLayout on the
     * same container, not the add call used at startup.
     */
    fun changeFragment(fragment: GeneralFragment) {
        replaceFragmentToLayout(
            fragment,
            R.id.activity_car_registration
        )
    }

    /**
     * super runs first, then LocationSeatManager gets the result together with a listener taken
     * from the fragment in the container (possibly null).
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        locationSeatManager.onRequestPermissionsResult(
            this,
            requestCode,
            grantResults,
            getListenerPermissionLocation()
        )

    }


    /**
     * findFragmentById returns the fragment currently in the container. Only
     * ModalSearchDeviceFragment and ModalCustomerCareFragment are returned as the permission
     * listener; any other fragment, or an empty container, gives null.
     */
    private fun getListenerPermissionLocation(): PermissionUtils.PermissionListener? {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.activity_car_registration)

        return when (fragment) {
            is ModalSearchDeviceFragment -> fragment
            is ModalCustomerCareFragment -> fragment
            else -> null
        }
    }

    /**
     * Closes the modal with RESULT_OK and an empty Intent; no extras are put in it despite the
     * method name.
     */
    fun passExtraToActivityResult() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Looked up once, before the checks below, so both checks test the fragment that was on
        // screen when the result arrived.
        val fragment = supportFragmentManager.findFragmentById(R.id.activity_car_registration)

        // Three conditions must all hold: the fragment is the device search, the request is
        // LocationConstants.GPS_REQUEST, and the user cancelled. Then the connect screen is added
        // on top. Any other combination falls through with no change.
        if (fragment is ModalSearchDeviceFragment &&
            requestCode == LocationConstants.GPS_REQUEST &&
            resultCode == GPS_CANCEL_RESULT_CODE
        ) {
            addFragmentToLayout(ModalConnectFragment.newInstance(), R.id.activity_car_registration)
        }

        // Both consent request codes are handled the same way. RESULT_OK or RESULT_CANCELED is
        // passed through to this activity's caller and the activity finishes. Any other result
        // code, or an unlisted request code, leaves the modal open.
        if (fragment is ModalConsentsSeatID) {
            when(requestCode){
                ModalConsentsSeatID.WARNING_REQUEST_CODE -> if (resultCode == RESULT_OK){
                    setResult(RESULT_OK)
                    finish()
                }else if (resultCode == RESULT_CANCELED){
                    setResult(RESULT_CANCELED)
                    finish()
                }
                ModalConsentsSeatID.SEAT_ID_REQUEST_CODE-> if (resultCode == RESULT_OK){
                    setResult(RESULT_OK)
                    finish()
                }else if (resultCode == RESULT_CANCELED){
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        }

    }
}
