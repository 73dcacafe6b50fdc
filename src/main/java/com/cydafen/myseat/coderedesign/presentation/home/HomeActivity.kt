package com.cydafen.myseat.coderedesign.presentation.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.model.LatLng
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadBooleanFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehiclesWithDataPlugInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.map.SearchedDealerPlaceItem
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalConsentsSeatID
import com.cydafen.myseat.coderedesign.presentation.dealers.DealerDetailActivity
import com.cydafen.myseat.coderedesign.presentation.dealers.DealersFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.FragmentAnimationEnum
import com.cydafen.myseat.coderedesign.presentation.extensions.addFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.garage.GarageViewModel
import com.cydafen.myseat.coderedesign.presentation.general.HomeLocationActivity
import com.cydafen.myseat.coderedesign.presentation.location.LocationConstants
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.notifications.NotificationsActivity
import com.cydafen.myseat.coderedesign.presentation.parking.ParkingEventReceiver
import com.cydafen.myseat.coderedesign.presentation.parking.ParkingFragment
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerFragment
import com.cydafen.myseat.coderedesign.presentation.register.dealers.search.SearchDealerPlaceActivity
import com.cydafen.myseat.coderedesign.presentation.utils.CameraAndGalleryManager
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionResult
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import kotlinx.android.synthetic.main.activity_home_tabs.*
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Home activity: the main activity of the app.
 *  -> It displays the different tabs (sections) as pages of a ViewPager
 *  -> Extra fragments can be added over them through [changeFragment]
 */
class HomeActivity : HomeLocationActivity(), ViewPager.OnPageChangeListener {

    companion object {
        private var PARAM_OPEN_PARKING = "PARAM_OPEN_PARKING"
        /**
         * API level 31 is Android S, the first level that has the BLUETOOTH_SCAN and
         * BLUETOOTH_CONNECT runtime permissions.
         */
        private const val ANDROID_S_VERSION = 31

        /**
         * Create the intent to launch [HomeActivity], if a parameter is passed
         * it should be a bool value that control if parking tab will be selected
         */
        fun makeIntent(context: Context, selectParkingOption: Boolean? = false): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            selectParkingOption?.apply {
                intent.putExtra(PARAM_OPEN_PARKING, this)
            }
            return intent
        }
    }

    private val garageViewModel: GarageViewModel by viewModel()
    private var myReceiver: ParkingEventReceiver? = null
    private var openParkingTab: Boolean? = false

    private val permissionUtils: PermissionUtils by inject()

    private val loadBooleanInSharedPrefInteractor: LoadBooleanFromSharedPrefInteractor by inject()

    private val getVehiclesWithDataPlugInteractor: GetVehiclesWithDataPlugInteractor by inject()

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // REQUEST_BLUETOOTH_PERMISSIONS_CODE is the code used in checkPermissions. Only the first
        // result, BLUETOOTH_SCAN, is checked. A denial opens the bluetooth settings modal, and a
        // grant continues with the location reminder, so that reminder always comes after the
        // bluetooth request is answered.
        if (requestCode == PermissionUtils.REQUEST_BLUETOOTH_PERMISSIONS_CODE && grantResults.isNotEmpty()) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                startActivity(
                    ModalParentActivity.makeIntentWithContentSection(
                        this,
                        ModalFlowEnum.BLUETOOTH_OFF_SETTING
                    )
                )
            } else {
                locationPermissionReminderLogical()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Without network the loading dialog stays visible.
        if (ApplicationUtils.isNetworkAvailable(this)) {
            hideLoadingDialog()
        }

        // A new receiver is created on every resume and unregistered in onPause, so it only
        // receives broadcasts while the activity is in the foreground.
        myReceiver = ParkingEventReceiver(this)

        // RECEIVER_NOT_EXPORTED exists from API 33. With it, broadcasts sent by other apps do not
        // reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                myReceiver,
                IntentFilter("com.myseat.app.CHANGE_PARKING"),
                RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(myReceiver, IntentFilter("com.myseat.app.CHANGE_PARKING"))
        }

        parkingBulletLogical()
    }

    /**
     * Shows the parking bullet when a parking notification is pending and the bullet
     * is not visible yet, whichever tab is currently selected.
     */
    private fun parkingBulletLogical() {
        // The bullet is only shown, never hidden, here. Hiding happens when the parking page is
        // selected.
        if (!isParkingBulletVisible() && garageViewModel.isParkingNotification()) {
            showParkingBullet(true, false)
        }
    }

    override fun onPause() {
        super.onPause()
        myReceiver?.also {
            unregisterReceiver(it)
        }
    }

    /**
     * Called when activity is already instantiated
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // openParkingTab is only overwritten when the extra is present. A later intent without it
        // keeps the earlier value, so parkingNotificationLogical below can select the parking tab
        // again.
        if (intent != null && intent.hasExtra(PARAM_OPEN_PARKING)) {
            openParkingTab = intent.extras?.getBoolean(PARAM_OPEN_PARKING)
        }

        //Leave parkingNotificationLogical here (outside the if) because this is the proper behaviour
        parkingNotificationLogical()
    }

    override fun initResources() {
        super.initResources()

        //Check if this activity is started by parking notification
        if (intent.hasExtra(PARAM_OPEN_PARKING)) {
            // If extras are null, openParkingTab becomes null and parkingNotificationLogical does
            // nothing.
            openParkingTab = intent.extras?.getBoolean(PARAM_OPEN_PARKING)
        }

        //Add ViewPager listener
        activityHomeVP.addOnPageChangeListener(this)

        trackUserStatus()
        garageViewModel.getUserVehicles()
        syncViewModel.updateUserDataFormFlag()
        parkingNotificationLogical()

        checkPermissions()
    }

    /**
     * Requests the bluetooth permissions on Android S and later, otherwise goes on
     * with the location permission reminder
     */
    private fun checkPermissions() {
        if (Build.VERSION.SDK_INT >= ANDROID_S_VERSION) {
            if (!permissionUtils.hasThisPermission(
                    this.applicationContext,
                    Manifest.permission.BLUETOOTH_SCAN
                )
            ) {
                this.requestPermissions(
                    arrayOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ),
                    PermissionUtils.REQUEST_BLUETOOTH_PERMISSIONS_CODE
                )
            } else {
                locationPermissionReminderLogical()
            }
        } else {
            locationPermissionReminderLogical()
        }
    }

    /**
     * Shows the reminder to grant location permission from settings when the user was
     * already asked about location, it is not always allowed, the reminder was not
     * dismissed and the user has a vehicle with data plug.
     */
    private fun locationPermissionReminderLogical() {
        // The reminder needs all four conditions: location was asked before (an unset flag counts
        // as never asked), location is not ALWAYS_ALLOW, the reminder was not dismissed (unset
        // counts as not dismissed), and at least one vehicle has a data plug.
        val isLocNeverAsked = loadBooleanInSharedPrefInteractor.doAction(
            "MYSEAT_LOCATION_NEVER_ASKED",
            default = true
        )
        val isLocNotAlwaysAllowed =
            permissionUtils.checkLocationPermissionStatus(applicationContext) != PermissionResult.ALWAYS_ALLOW
        val dontShowLocationReminder =
            loadBooleanInSharedPrefInteractor.doAction(
                "DONT_SHOW_LOCATION_PERMISSION_REMINDER",
                default = false
            )
        val hasCarDataPlug = getVehiclesWithDataPlugInteractor.doAction().isNotEmpty()

        if (!isLocNeverAsked && isLocNotAlwaysAllowed && !dontShowLocationReminder && hasCarDataPlug) {
            startActivity(
                ModalParentActivity.makeIntentWithContentSection(
                    this,
                    ModalFlowEnum.FLOW_PERMISSIONS_GO_TO_SETTINGS_REMINDER,
                    "Home"
                )
            )
        }
    }

    /**
     * Selects the parking tab when the activity was opened with the open parking option set to true
     */
    private fun parkingNotificationLogical() {
        // null and false both leave the current tab. PARKING_POSITION is the page handled as
        // ParkingFragment in onActivityResult and onPageSelected.
        openParkingTab?.also { openUsingParking ->
            if (openUsingParking) {
                selectTabPosition(PARKING_POSITION)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Selecting the parking page clears the parking notification flag and hides its bullet.
        if (position == PARKING_POSITION) {
            garageViewModel.setParkingNotificationClicked(false)
            showParkingBullet(false)
        }

        applicationUtils.hideKeyboard(this)

        super.pageSelectedAnimation(position)
    }

    /**
     * Adds the fragment passed to the fragment container, unless it is already added.
     *
     * @param fragment the fragment to add
     * @param tag tag given to the added fragment
     * @param animationEnum enum representing the kind of fragment appear animation
     */
    fun changeFragment(
        fragment: Fragment,
        tag: String,
        animationEnum: FragmentAnimationEnum = FragmentAnimationEnum.NONE
    ) {
        // Adding a fragment that is already added would make the FragmentManager throw, so that
        // case is skipped.
        if (!fragment.isAdded) {
            addFragment(
                R.id.activityHomeFL,
                fragment,
                tag,
                animationEnum
            )
        }
    }

    override fun observeData() {
        super.observeData()

        observe(garageViewModel.userVehiclesEntityList) { userVehiclesEntityList ->
            trackEventList(userVehiclesEntityList)
        }
    }

    /**
     * A null list and an empty list are both tracked as Home_Empty with "0". A non-empty list
     * reports its size, and the screen name depends on whether any vehicle has a data plug.
     */
    private fun trackEventList(userVehiclesEntityList: List<UserVehiclesEntityView>?) {
        userVehiclesEntityList?.let {
            if (it.isEmpty()) {
                trackEvent(
                    "numberOfCars",
                    hashMapOf(
                        "screenName" to "Home_Empty",
                        "numberOfCars" to "0"
                    )
                )
            } else {
                trackEvent(
                    "numberOfCars",
                    hashMapOf(
                        "screenName" to if (getVehiclesWithDataPlugInteractor.doAction()
                                .isNotEmpty()
                        ) {
                            "Home_CarDisconnected"
                        } else {
                            "Home_CarUnpaired"
                        },
                        "numberOfCars" to it.size.toString()
                    )
                )
            }
        } ?: run {
            trackEvent(
                "numberOfCars",
                hashMapOf(
                    "screenName" to "Home_Empty",
                    "numberOfCars" to "0"
                )
            )
        }
    }

    /**
     * On activity result method.
     *
     * @param requestCode request code to be executed.
     * @param resultCode result code received.
     * @param data data received.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SelectDealerFragment.REQUEST_CODE &&
            resultCode == SearchDealerPlaceActivity.RESULT_CODE_SELECTED_DEALER_PLACE
        ) {
            // Pages are looked up by index (0 HomeFragment, 1 DealersFragment, 2 ParkingFragment).
            // The type check skips the result when the adapter is null or the page has another
            // type.
            val dealerFragment = adapter?.getItem(1)
            if (dealerFragment is DealersFragment) {
                val fragment = dealerFragment.getSelectDealerFragment()
                if (fragment != null) {
                    // A result without data clears the search field instead of applying a dealer
                    // place.
                    if (data != null) {
                        fragment.onSearchPerformed(
                            data.getSerializableExtra(SearchDealerPlaceActivity.DEALER_PLACE)
                                    as SearchedDealerPlaceItem
                        )
                    } else {
                        fragment.clearSearchField()
                    }
                }
            }
        }

        // Returning from the map also updates the favourite dealer, while the plain detail result
        // below only refreshes.
        if (requestCode == DealerDetailActivity.ACTIVITY_RESULT_FROM_MAP && resultCode == Activity.RESULT_OK) {
            val dealerFragment = adapter?.getItem(1)
            if (dealerFragment is DealersFragment) {
                dealerFragment.updateFavouriteDealer()
                dealerFragment.refreshData()
            }
        }

        if (requestCode == DealerDetailActivity.ACTIVITY_RESULT && resultCode == Activity.RESULT_OK) {
            val dealerFragment = adapter?.getItem(1)
            if (dealerFragment is DealersFragment) {
                dealerFragment.refreshData()
            }
        }

        if (requestCode == ParkingFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val parkingFragment = adapter?.getItem(PARKING_POSITION)
            if (parkingFragment is ParkingFragment) {
                // The location is only applied when RESULT_DATA is present. It is read as a
                // LatLng.
                if (data != null && data.hasExtra("RESULT_DATA")) {
                    val coordinates =
                        data.getParcelableExtra<Parcelable>("RESULT_DATA") as LatLng
                    parkingFragment.updateLocationObject(coordinates)
                }
            }
        }

        // GPS_REQUEST is handled for any result code.
        if (requestCode == LocationConstants.GPS_REQUEST) {
            val parkingFragment = adapter?.getItem(PARKING_POSITION)
            if (parkingFragment is ParkingFragment) {
                parkingFragment.gpsResultTurnedOn()
            }
        }

        // Only RESULT_OK adds an image. REQUEST_PICK_GALLERY passes the returned URI, which is
        // null if data is missing, and REQUEST_IMAGE_CAPTURE always passes null.
        if (requestCode == CameraAndGalleryManager.REQUEST_PICK_GALLERY ||
            requestCode == CameraAndGalleryManager.REQUEST_IMAGE_CAPTURE
        ) {
            if (resultCode == Activity.RESULT_OK) {
                val parkingFragment = adapter?.getItem(PARKING_POSITION)
                if (parkingFragment is ParkingFragment) {
                    when (requestCode) {
                        CameraAndGalleryManager.REQUEST_PICK_GALLERY -> {
                            parkingFragment.addImage(data?.data)
                        }
                        CameraAndGalleryManager.REQUEST_IMAGE_CAPTURE -> {
                            parkingFragment.addImage(null)
                        }
                    }
                }
            }
        }

        // Returning OK from notifications always selects the parking page.
        if (requestCode == NotificationsActivity.ACTIVITY_RESULT && resultCode == Activity.RESULT_OK) {
            selectTabPosition(PARKING_POSITION)
        }

        // With RESULT_OK, consents are updated only if CONSENT_RESULT is true, and OK without that
        // flag does nothing. A cancel shows the car status consents.
        if (requestCode == ModalConsentsSeatID.WARNING_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getBooleanExtra(
                        "CONSENT_RESULT",
                        false
                    )
                ) {
                    val homeFragment = adapter?.getItem(0)
                    if (homeFragment is HomeFragment) {
                        homeFragment.updateCustomerConsents()
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                val homeFragment = adapter?.getItem(0)
                if (homeFragment is HomeFragment) {
                    homeFragment.showCarStatusConsents()
                }
            }
        }
        // SEAT_ID_REQUEST_CODE and SEAT_ID_WARNING_REQUEST_CODE share one rule:
        // DATE_SCOPES_CANCELLED is reset to 0 only when CONSENT_RESULT_SEAT_ID is true and page 0
        // is a HomeFragment. Any other OK or cancelled result stores the current time, and other
        // result codes leave it unchanged.
        if (requestCode == ModalConsentsSeatID.SEAT_ID_REQUEST_CODE ||
            requestCode == ModalConsentsSeatID.SEAT_ID_WARNING_REQUEST_CODE
        ) {
            if (resultCode == Activity.RESULT_OK) {
                when {
                    data?.getBooleanExtra(
                        "CONSENT_RESULT_SEAT_ID",
                        false
                    ) == true -> {
                        val homeFragment = adapter?.getItem(0)
                        if (homeFragment is HomeFragment) {
                            SharedPreferencesManager.setLongValue("DATE_SCOPES_CANCELLED", 0L)
                            homeFragment.updateCustomerConsents()
                        }
                    }

                    data != null -> SharedPreferencesManager.setLongValue(
                        "DATE_SCOPES_CANCELLED",
                        System.currentTimeMillis()
                    )

                    else -> SharedPreferencesManager.setLongValue(
                        "DATE_SCOPES_CANCELLED",
                        System.currentTimeMillis()
                    )
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                SharedPreferencesManager.setLongValue("DATE_SCOPES_CANCELLED", System.currentTimeMillis())
            }
        }
    }

    override fun getLoader(): View = loading

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_home_tabs
    }

    override fun onDestroy() {
        super.onDestroy()

        garageViewModel.disableMocks()
    }
}
