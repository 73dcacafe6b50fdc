/*
 * Shows a saved parking spot on a Google map with its address, its distance from the device,
 * notes, up to three photos and an optional date-and-time alert, and lets the user edit it, share
 * it or get a route to it. An injected ParkingViewModel holds the data: initResources and
 * onClickImplementation set texts and listeners, observeData redraws the views from its LiveData,
 * and the marker and camera only work once getMapAsync has delivered the GoogleMap. Location
 * permission and GPS state decide whether the permission prompt, the services prompt or the map is
 * shown. This is checked at setup, on every resume and on GPS broadcasts. The parking broadcast
 * receiver lives from onResume to onPause, and the GPS receiver lives until onDestroy.
 */
package com.cydafen.myseat.coderedesign.presentation.parking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.component.PhotoWithDeleteComponent
import com.cydafen.myseat.coderedesign.presentation.component.map.CustomMapFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.location.GpsStatusReceiver
import com.cydafen.myseat.coderedesign.presentation.location.LocationSeatManager
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.AccidentReportActivity
import com.cydafen.myseat.coderedesign.presentation.splash.SplashActivity
import com.cydafen.myseat.coderedesign.presentation.utils.CameraAndGalleryManager
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionResult
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.cydafen.myseat.coderedesign.presentation.utils.ShareUtils
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import com.cydafen.myseat.database.entities.ParkingEntity
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.ui.dialog.DeleteImageDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_parking.*
import kotlinx.android.synthetic.main.fragment_parking.view.*

import org.koin.android.ext.android.inject

/**
 * Implements the GPS-state, location-change, camera-launch and photo-delete callbacks, so
 * GpsStatusReceiver, LocationSeatManager, CameraAndGalleryManager and each
 * PhotoWithDeleteComponent call back into this fragment.
 */
class ParkingFragment : InfoWindowParkingFragment(), GpsStatusReceiver.GPSStateInterface, LocationSeatManager.LocationChangeInterface, CameraAndGalleryManager.OnCameraLaunchListener, PhotoWithDeleteComponent.PhotoWithDeleteListener {

    companion object {
        /**
         * Request code given to the host activity when the edit screen is started from
         * cellEditLocationIV.
         */
        var REQUEST_CODE = 41

        /**
         * The add-picture button hides once the entity holds this many photos: with 2 photos it
         * stays visible, and with 3 it is gone.
         */
        private const val MAX_PHOTO_QUANTITY = 3
        /**
         * Largest number of characters the notes field accepts; applied in initResources.
         */
        var NOTES_DEFAULT_LENGTH = 70

        /**
         * Attaches an empty Bundle so arguments is never null for this fragment.
         */
        fun newInstance(): ParkingFragment {
            val parkingFragment = ParkingFragment()
            parkingFragment.arguments = Bundle()
            return parkingFragment
        }

        val TAG: String? = ParkingFragment::class.java.canonicalName
    }

    /**
     * The Koin inject delegates are lazy, so each dependency is resolved the first time it is
     * read, not when the fragment is built.
     */
    val parkingViewModel: ParkingViewModel by inject()
    internal val locationSeatManager: LocationSeatManager by inject()
    val permissionUtils: PermissionUtils by inject()
    private val textFormatterUtils: TextFormatterUtils by inject()
    private val cameraAndGalleryManager: CameraAndGalleryManager by inject()
    private val shareUtils: ShareUtils by inject()

    /**
     * Created in initialLocationLogic, which runs only when permission is granted and GPS is on.
     * While it is null, the distance text, last-location centering and location updates are all
     * skipped.
     */
    var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Replaced on every initialLocationLogic call, after the previous instance is unregistered;
     * unregistered for good in onDestroy.
     */
    private var gpsStatusReceiver: GpsStatusReceiver? = null
    /**
     * Holds the camera target URI from the moment the camera launches, before any photo exists, so
     * addImage can fall back to it when called with null.
     */
    private var mCurrentPhotoPath: Uri? = null
    /**
     * Stays null until onMapReady; marker and camera calls use safe calls, so anything before that
     * does nothing to the map.
     */
    internal var map: GoogleMap? = null
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * Set when the alert switch turns on. The next layout pass of shadow3 scrolls to the bottom so
     * the new date and time rows are visible, then clears it.
     */
    private var alertJustClicked: Boolean = false
    /**
     * Set when the edit screen opens, so the next onResume skips one getParkingInfo call; onResume
     * resets it right after.
     */
    private var openEditParking: Boolean = false
    /**
     * Written only inside setUpIconMarker. Calls made without a context or drawable return the
     * last icon built, so it must have been set once before.
     */
    private lateinit var bitmapDescriptor: BitmapDescriptor

    /**
     * Built in initialLocationLogic in the same pass that creates fusedLocationClient, which is
     * why gpsResultTurnedOn only uses it behind the client null check.
     */
    private lateinit var locationRequest: LocationRequest
    /**
     * onDestroy checks isInitialized before using it, because it only exists once
     * initialLocationLogic has run with a host activity.
     */
    lateinit var locationCallback: LocationCallback
    /**
     * Reset to false in initResources, so the first checked change of the alert switch, which only
     * restores a saved alert, does not open the time picker. The switch listener sets it to true
     * after that first change, and so does the isAlertActivated observer when the alert is off.
     */
    private var isFromOnCreate: Boolean = false

    /**
     * A new instance is made and registered on every resume and unregistered on pause, so only one
     * is active while the screen is in front.
     */
    var myReceiver: ParkingEventReceiver? = null
    /**
     * Obtained when the map is ready and used by the route button for the last GPS fix; null
     * before that.
     */
    private var locationManager: LocationManager? = null

    override fun getFragmentLayout(): Int = R.layout.fragment_parking

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    /**
     * Runs again after returning from settings or the edit screen. A hidden map holder reruns the
     * permission and GPS logic so a newly granted permission can reveal the map. Parking info is
     * reloaded only when the map exists and the screen is not coming back from editing.
     */
    override fun onResume() {
        super.onResume()
        unlockScreen()
        ((activity as GeneralActivity)).checkNetWorkConnectivity(R.id.snackBarLayout, "Parking", "Parking")

        myReceiver = ParkingEventReceiver(this)

        // From Android 13 the RECEIVER_NOT_EXPORTED flag keeps the receiver closed to other apps'
        // broadcasts; older APIs lack this overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(myReceiver, IntentFilter("com.myseat.app.CHANGE_PARKING"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity?.registerReceiver(myReceiver, IntentFilter("com.myseat.app.CHANGE_PARKING"))
        }
        parkingViewModel.checkAlertState()
        if (isMapHide()) {
            permissionsAndServicesLogic()
        }

        if (mapIsInitialized() && !openEditParking) {
            parkingViewModel.getParkingInfo()
        }
        openEditParking = false
        parkingViewModel.checkHasAddressAndRefreshInfo()
    }

    private fun mapIsInitialized() : Boolean {
        return map != null
    }

    /**
     * Pairs with the registration in onResume; the null check covers a pause with no prior resume
     * registration.
     */
    override fun onPause() {
        super.onPause()
        if (myReceiver != null) {
            activity?.unregisterReceiver(myReceiver)
        }
    }



    /**
     * The view model's receivers follow attachment, a wider lifetime than resume and pause.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        parkingViewModel.registerReceivers()

    }

    override fun onDetach() {
        super.onDetach()
        parkingViewModel.unregisterReceivers()

    }

    /**
     * The settings check comes first because it may restart the app from the splash screen. After
     * that come the static texts, the permission and GPS panels, the profile load, the map setup
     * and the alert state.
     */
    override fun initResources() {
        logicalPermissionsFromSettings()
        isFromOnCreate = false

        parkingToolbarCustomTv.text = getResString("myseat_newci_costmonitor_expensecategory_text_parking")
        cellLocationTitleTv.text = getResString("myseat_newci_parking_title_no_parking")
        cellLocationAddressTv.text = getResString("myseat_newci_parking_text_no_parking")
        parkingAddPictureBtn.setText(getResString("myseat_parkingutility_button_addpicture"))
        locationPermissionsBtn.setText(getResString("myseat_newci_parking_title_enable"))
        locationPermissionsTV.text = getResString("myseat_newci_parking_permission_description")
        locationServicesBtn.setText(getResString("myseat_newci_parking_title_enable"))
        parkingNotesEt.setHintText(getResString("myseat_accidentreport_text_notes"))
        parkingNotesEt.setEditTextMaxLength(NOTES_DEFAULT_LENGTH)
        alertTxtVw.text = getResString("myseat_alertdetail_text_title")
        dateTxtVw.text = getResString("myseat_bookappointment_text_date")
        timeTxtVw.text = getResString("myseat_accidentreport_text_time")
        cellEditLocationIV.text = getResString("myseat_newci_parking_header_edit")

        permissionsAndServicesLogic()
        parkingViewModel.getProfileFromDatabase()
        setUpMap()
        parkingViewModel.checkAlertState()
        parkingViewModel.updateDate()
    }

    /**
     * If permission is granted now, it is recorded as true. If it is not granted but shared
     * preferences still say it was granted, the permission was revoked from settings, so it is
     * recorded as false and the app restarts from the splash screen.
     */
    private fun logicalPermissionsFromSettings() {
        val context: Context = context!!
        if (permissionUtils.isLocationPermissionGranted(context)) {
            parkingViewModel.locationPermission(true)
        } else if (parkingViewModel.isLocationPermissionOkInShared()) {
            parkingViewModel.locationPermission(false)
            reinitActivity()
        }
    }

    /**
     * Starts the splash screen, then finishes the host activity so it is not left underneath.
     */
    private fun reinitActivity() {
        startActivity(SplashActivity.makeIntent(activity!!))
        activity!!.finish()
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        // The edit screen is started through the host activity, so its result goes to the
        // activity, not this fragment. The screen stays locked until onResume unlocks it, and the
        // event name depends on whether a valid parking location already exists.
        cellEditLocationIV.setOnClickListener {
            lockScreen()
            activity!!.startActivityForResult(AccidentReportActivity.makeIntent(context!!, null, true), Companion.REQUEST_CODE)
            activity!!.overridePendingTransition(R.anim.push_up_in, R.anim.push_down_in)
            openEditParking = true
            if (parkingViewModel.hasValidLocation()) {
                trackEvent("editParking")
            } else {
                trackEvent("addParking")
            }
        }

        // The permission button asks LocationSeatManager for the current location with the true
        // flag, while the automatic request in permissionsAndServicesLogic passes false.
        locationPermissionsBtn.setOnClickListener {
            locationSeatManager.obtainCurrentLocation(activity!!, this, true, "Parking")
        }

        locationServicesBtn.setOnClickListener {
            locationSeatManager.enableGPS(activity!!)
        }

        // The FAB centers on the user only when permission is granted and GPS is on; every other
        // combination asks to enable GPS.
        mapFAB.setOnClickListener {
            if (permissionUtils.isLocationPermissionGranted(activity as Activity)) {
                if (locationSeatManager.isGPSEnabled(activity!!)) {
                    showUserLocation()
                } else if (!locationSeatManager.isGPSEnabled(activity!!)) {
                    locationSeatManager.enableGPS(activity!!)
                } else {
                    locationSeatManager.enableGPS(activity!!)
                }
            } else {
                if (!locationSeatManager.isGPSEnabled(activity!!)) {
                    locationSeatManager.enableGPS(activity!!)
                } else {
                    locationSeatManager.enableGPS(activity!!)
                }
            }
        }

        parkingAddPictureBtn.setOnClickListener {
            cameraAndGalleryManager.showOptionsTakePhotoOrOpenGallery(this, this)

        }

        parkingToolbarCustomIV.setOnClickListener {
            // Each argument is null when no parking entity is loaded.
            shareUtils.shareLocation(
                activity,
                parkingViewModel.parkingEntity.value?.latitude,
                parkingViewModel.parkingEntity.value?.longitude,
                parkingViewModel.parkingEntity.value?.address
            )
            trackEvent("shareParking")
        }

        // A global layout listener fires on every layout pass of the tree, so the flag limits the
        // scroll to the one pass after the switch turned on.
        shadow3.viewTreeObserver.addOnGlobalLayoutListener {
            if (alertJustClicked)  {
                parkingSV.fullScroll(View.FOCUS_DOWN)
                alertJustClicked = false
            }
        }

        // This also fires when setUpAlertsView sets isChecked from code and the value changes, so
        // restoring a saved alert reaches the view model and the isFromOnCreate check as well.
        alertSwitch.setOnCheckedChangeListener { _, isChecked ->
            setUpAlertsView(isChecked)
            parkingViewModel.alertSwitched(isChecked)
            if (isChecked) {
                alertJustClicked = true
                // the time picker only opens on a user switch, not on the first state restore
                if (isFromOnCreate) {
                    parkingViewModel.showTimePicker(context, true)
                }
                isFromOnCreate = true
            }
        }
        // Tapping the row flips the switch, which runs the switch listener above.
        alerts.setOnClickListener {
            alertSwitch.isChecked = !alertSwitch.isChecked
        }

        alertDate.setOnClickListener { parkingViewModel.showDatePicker(context)}
        alertTime.setOnClickListener { parkingViewModel.showTimePicker(context) }

        cellTakeToMyCarIV.setOnClickListener {
                // The route is offered for both foreground-only and always-allowed location
                // permission. The parking coordinates go into a geo URI, e.g. 40.4 and -3.7 give
                // "geo:40.4,-3.7?q=40.4,-3.7", and the URI is handed to whatever app handles
                // ACTION_VIEW.
                if (permissionUtils.checkLocationPermissionStatus(activity!!.applicationContext) == PermissionResult.ALWAYS_ALLOW
                    || permissionUtils.checkLocationPermissionStatus(activity!!.applicationContext) == PermissionResult.WHILE_USING
                ) {
                val location: Location? = locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                (longitude) = location?.longitude
                (latitude) = location?.latitude

                val latParking: Double? = parkingViewModel.parkingEntity.value?.latitude
                val longParking: Double? = parkingViewModel.parkingEntity.value?.longitude

                val uri =  "geo:$latParking,$longParking?q=$latParking,$longParking"

                val mapIntent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                startActivity(mapIntent)
                trackEvent("bestRouteParking")

            } else {
                // Without permission the denial is stored, so later checks stop prompting on their
                // own; the event is still tracked.
                onPermissionLocationRejected()
                trackEvent("bestRouteParking")
            }
        }
    }

    override fun observeData() {
        super.observeData()
        // The share button shows only when the entity has a valid location, GPS is on and
        // permission is granted. Notes are written only when non-null, so a null value leaves the
        // field as it was. Without a valid location the map and texts are reset, then info is
        // redrawn and the view scrolls to the top.
        observe(this, parkingViewModel.parkingEntity) { parkingEntity ->

            if (parkingEntity != null && parkingViewModel.hasValidLocation()) {
                showShareButton(true)
                if (locationSeatManager.isGPSEnabled(activity!!)) {
                    if (!permissionUtils.isLocationPermissionGranted(activity!!)) {
                        showShareButton(false)
                    }
                } else {
                    showShareButton(false)
                }

                if (parkingEntity.notes != null) {
                    parkingNotesEt.setText(parkingEntity.notes)
                }

            } else {
                showShareButton(false)
                if (parkingEntity?.notes != null) {
                    parkingNotesEt.setText(parkingEntity.notes)
                }
                clearMap()
            }

            if (parkingEntity != null) {
                updateInfoParking(parkingEntity)
            }
            parkingSV.fullScroll(View.FOCUS_UP)
            parkingNotesEt.clearFocus()
        }

        // Frames the country at zoom 5 only while GPS is off; gpsTurnedOff asks the view model for
        // this location.
        observe(this, parkingViewModel.countryLocation) { location ->
            if (location != null) {
                if (!locationSeatManager.isGPSEnabled(activity!!)) {
                    animateMapCamera(LatLng(location.latitude, location.longitude), 5.0f)
                }
            }
        }

        // The date LiveData supplies the time-of-day text. Minutes are zero-padded by hand and
        // hours are not: 9:05 shows "9h05" and 14:30 shows "14h30".
        observe(this, parkingViewModel.date) { date ->
            val hour = parkingViewModel.date.value!!.get(Calendar.HOUR_OF_DAY)
            val minute = parkingViewModel.date.value!!.get(Calendar.MINUTE)
            if (minute < 10) {
                timeAlertTxtVw.text = ("${hour}h0$minute")
            } else {
                timeAlertTxtVw.text = ("${hour}h$minute")
            }
        }

        // The time LiveData supplies the date text: two-digit day, full month name and four-digit
        // year in the device locale.
        observe(this, parkingViewModel.time) { time ->
            val formatter = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
            dateAlertTxtVw.text = formatter.format(parkingViewModel.time.value!!)
        }

        // An inactive alert sets isFromOnCreate, so the next switch-on counts as a user action and
        // opens the time picker. The view is then drawn from the current value, which must be
        // non-null here.
        observe(this, parkingViewModel.isAlertActivated) { activated ->
            if (activated !=null && !activated) {
                isFromOnCreate = true
            }
            setUpAlertsView(parkingViewModel.isAlertActivated.value!!)
        }
    }

    /**
     * The switch, the date and time rows and their shadows always change together.
     */
    private fun setUpAlertsView(isActivated: Boolean) {
        alertSwitch.isChecked = isActivated
        val visibility = if (isActivated) View.VISIBLE else View.GONE
        alertDate.visibility = visibility
        shadow2.visibility = visibility
        alertTime.visibility = visibility
        shadow3.visibility = visibility
    }

    /**
     * Resets the address area to the no-parking texts and hides the distance.
     */
    private fun clearMap() {
        map?.clear()
        cellLocationAddressTv.text = getResString("myseat_newci_parking_text_no_parking")
        cellLocationDistanceTV.visibility = View.GONE
        cellLocationTitleTv.text = getResString("myseat_newci_parking_title_no_parking")
    }

    /**
     * Leads to three states: valid location with address (route enabled), valid location without
     * address (no-internet text, route disabled), and no valid location (no-parking texts, route
     * disabled). Photos are redrawn in every case.
     */
    private fun updateInfoParking(parkingEntity: ParkingEntity) {
        if (parkingViewModel.hasValidLocation()) {
            updateParkingMarkerLocation(LatLng(parkingEntity.latitude, parkingEntity.longitude))
            cellLocationTitleTv.text = getResString("myseat_newci_parking_title_location")

            if (parkingViewModel.hasAddressValue()) {
                cellLocationAddressTv.text = parkingEntity.address
                cellTakeToMyCarIV.background = resources.getDrawable(R.drawable.ic_take_me_to_my_car_orange, null)
                cellTakeToMyCarIV.isEnabled = true
                cellTakeToMyCarIV.isClickable = true
                cellEditLocationIV.text = getResString("myseat_newci_parking_header_edit")
            } else {
                cellLocationAddressTv.text = getResString("myseat_newci_parking_no_internet_location")
                cellTakeToMyCarIV.background = resources.getDrawable(R.drawable.ic_take_me_to_my_car, null)
                cellTakeToMyCarIV.isEnabled = false
                cellTakeToMyCarIV.isClickable = false
            }

            // Distance from the device's last fix to the parking spot, in metres divided by 1000:
            // 2500 m reaches formatDistance as 2.5.
            if (fusedLocationClient?.lastLocation != null) {
                fusedLocationClient
                    ?.lastLocation!!.addOnSuccessListener { location: Location? ->
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        val parkingLocation = Location("")
                        parkingLocation.latitude = parkingEntity.latitude
                        parkingLocation.longitude = parkingEntity.longitude
                        // Checked because the success listener runs asynchronously and the view
                        // may be gone by then.
                        if (cellLocationDistanceTV != null) {
                            cellLocationDistanceTV.visibility = View.VISIBLE
                            cellLocationDistanceTV.text = textFormatterUtils.formatDistance(location.distanceTo(parkingLocation) / 1000)
                        }
                    } else if (cellLocationDistanceTV != null) {
                        cellLocationDistanceTV.visibility = View.GONE
                    }
                }
            }
            // Uses the default zoom of 16, closer than the country view.
            animateMapCamera(LatLng(parkingEntity.latitude, parkingEntity.longitude))
        } else {
            cellLocationAddressTv.text = getResString("myseat_newci_parking_text_no_parking")
            cellTakeToMyCarIV.background = resources.getDrawable(R.drawable.ic_take_me_to_my_car, null)
            cellTakeToMyCarIV.isEnabled = false
            cellTakeToMyCarIV.isClickable = false
            cellEditLocationIV.text = getResString("myseat_newci_parking_header_edit_no_address")
        }

        // The holder is rebuilt from scratch on each update. Each component gets its list index,
        // which onDeletePhoto later passes to the view model.
        parkingPhotoHolder.removeAllViews()
        if (parkingEntity.photosList != null && parkingEntity.photosList.isNotEmpty()) {
            for ((i, photo) in parkingEntity.photosList.withIndex()) {
                val componentAddPhoto = PhotoWithDeleteComponent(context!!)
                componentAddPhoto.initialize(this)
                componentAddPhoto.setPosition(i)
                componentAddPhoto.setImage(Uri.parse(photo))
                parkingPhotoHolder.addView(componentAddPhoto)
            }
        }
        if (parkingEntity.photosList != null) {
            determineAddPhotoButtonVisibility(parkingEntity.photosList.size)
        }
    }

    /**
     * Hands the view model a new LatLng built from the given coordinates.
     */
    fun updateLocationObject(location: LatLng) {
        parkingViewModel.updateLocation(LatLng(location.latitude, location.longitude))
    }

    /**
     * Clearing first keeps one marker on the map. The bubble text replaces the username
     * placeholder with the profile's name1, or with an empty string if the profile is not loaded
     * yet, and its info window opens at once.
     */
    private fun updateParkingMarkerLocation(latLng: LatLng) {
        map?.clear()
        val markerBubbleContent = getResString("myseat_newci_parking_bubble")
        val textReplace = markerBubbleContent.replace(getString(R.string.replace_username_code), parkingViewModel.userEntity.value?.name1 ?: "")
        if (map != null) {
            val marker = map?.addMarker(
                    MarkerOptions()
                            .snippet(textReplace)
                            .position(latLng)
                            .icon(setUpIconMarker()))
            marker?.showInfoWindow()
        }
    }

    /**
     * Draws the POI drawable at its intrinsic size into an ARGB_8888 bitmap and wraps it as a
     * marker icon. The drawable is fetched twice and both copies are drawn onto the same canvas.
     */
    private fun setUpIconMarker(): BitmapDescriptor {
        val context: Context? = context
        if (context != null) {
            val background = ContextCompat.getDrawable(context, R.drawable.ic_redesign_poi)
            background?.setBounds(0, 0, background.intrinsicWidth, background.intrinsicHeight)
            val vectorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_redesign_poi)

            if (background != null) {
                val bitmap = Bitmap.createBitmap(background.intrinsicWidth, background.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                background.draw(canvas)
                vectorDrawable?.draw(canvas)
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
            }
        }
        return bitmapDescriptor
    }

    private fun setUpMap() {
        // Looks up the child map fragment by R.id.map. Until onMapReady runs, map and
        // locationManager stay null.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as CustomMapFragment
        mapFragment.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) {
                map = googleMap
                locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            }
        })
    }

    /**
     * Runs only with a generalActivity host. The previous GPS receiver is unregistered before a
     * new one is made, because each permission and GPS check can call this again. The request asks
     * for high accuracy every 4 s, at most every 1 s, but the callback below keeps only the first
     * result.
     */
    private fun initialLocationLogic() {
        val activity = generalActivity
        if (activity != null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)

            // Check if GPS is turned ON or OFF
            gpsStatusReceiver?.let { getActivity()!!.unregisterReceiver(it) }
            gpsStatusReceiver = GpsStatusReceiver(this)
            val gpsIntentFilter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity()!!.registerReceiver(gpsStatusReceiver, gpsIntentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                getActivity()!!.registerReceiver(gpsStatusReceiver, gpsIntentFilter)
            }

            locationRequest = LocationRequest.create()
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            locationRequest.interval = 4000 //4 seconds
            locationRequest.fastestInterval = 1000 //1 second

            //Create LocationCallBack to stop location updates
            locationCallback = object : LocationCallback() {
                // The callback removes itself on the first result, so a request yields a single
                // fresh fix.
                override fun onLocationResult(locationResult: LocationResult) {
                    //Stop location updates
                    if (fusedLocationClient != null) {
                        fusedLocationClient?.removeLocationUpdates(locationCallback)
                    }
                }
            }
        }
    }

    /**
     * The default zoom of 16 is used for the parking spot and the user; 5 is passed for the
     * country view.
     */
    private fun animateMapCamera(latLng: LatLng, zoom: Float = 16.0f) {
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latLng.latitude, latLng.longitude), zoom))
    }

    /**
     * Turns on the my-location layer when GPS is on. A given location moves the camera only when
     * no parking is saved, so a saved spot keeps focus. Without one, the fused client's last
     * location is used and a null result is ignored.
     */
    fun showUserLocation(location: Location? = null) {
        activity?.let { activity ->
            map?.let { map ->
                if (!map.isMyLocationEnabled) {
                    if (locationSeatManager.isGPSEnabled(activity)) {
                        map.isMyLocationEnabled = true
                    }
                }
            }
            if (location != null) {
                if (!parkingViewModel.hasValidLocation()) {
                    animateMapCamera(LatLng(location.latitude, location.longitude))
                }
            } else {
                if (locationSeatManager.isGPSEnabled(activity)) {
                    if (fusedLocationClient?.lastLocation != null) {
                        val locationTask = fusedLocationClient?.lastLocation
                        locationTask!!.addOnSuccessListener { lastLocation ->
                            if (lastLocation != null) {
                                animateMapCamera(
                                        LatLng(lastLocation.latitude, lastLocation.longitude))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the grant, shows the map or the GPS prompt, then reloads parking info.
     */
    fun onPermissionLocationAccepted() {
        parkingViewModel.locationPermission(true)
        isLocationServiceEnabled()
        parkingViewModel.getParkingInfo()

    }

    /**
     * Stores the denial flag that permissionsAndServicesLogic reads to stop asking automatically.
     */
    fun onPermissionLocationRejected() {
        parkingViewModel.locationPermission(false)
        SharedPreferencesManager.setBooleanValue("IS_LOCATION_PERMISSION_DENIED", true)
    }

    /**
     * With permission, the GPS check follows. Without it, the system prompt is shown only if the
     * user has not denied before, and the permission panel is shown either way.
     */
    private fun permissionsAndServicesLogic() {
        if (permissionUtils.isLocationPermissionGranted(activity as Activity)) {
            isLocationServiceEnabled()
        } else {
            if (!SharedPreferencesManager.getBooleanValue("IS_LOCATION_PERMISSION_DENIED")) {
                locationSeatManager.obtainCurrentLocation(activity!!, this, false, "Parking")
            }
            showLocationPermissions()
        }
    }

    /**
     * GPS on builds the location client, shows the map and centers on the user, in that order; GPS
     * off shows the services prompt instead.
     */
    private fun isLocationServiceEnabled() {
        activity?.let {
            if (locationSeatManager.isGPSEnabled(activity!!)) {
                initialLocationLogic()
                showMap()
                showUserLocation()
            } else {
                showLocationServices()
            }
        }
    }

    override fun gpsTurnedOn() {
        gpsResultTurnedOn()
    }

    /**
     * The country request lets the countryLocation observer zoom out, and the my-location layer is
     * turned off since GPS no longer feeds it.
     */
    override fun gpsTurnedOff() {
        parkingViewModel.getCountryInformation()
        map?.isMyLocationEnabled = false
    }

    /**
     * Saves the notes text before the view is gone and records the permission as false.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        parkingViewModel.updateNotes(parkingNotesEt.getText())
        parkingViewModel.locationPermission(false)
    }

    /**
     * The panel logic runs first, so initialLocationLogic has created the client and request
     * before they are used. A single update is requested (the callback removes itself after one
     * result), then parking info is reloaded.
     */
    fun gpsResultTurnedOn() {
        if (this.view?.parkingMapHolder != null && parkingMapHolder.visibility == View.GONE) {
            permissionsAndServicesLogic()
        }
        showUserLocation()
        if (fusedLocationClient != null) {
            fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        }
        parkingViewModel.getParkingInfo()
    }

    override fun onLocationChange(location: Location) {}

    fun showShareButton(visible: Boolean) {
        if (visible) {
            parkingToolbarCustomIV.visibility = View.VISIBLE
        } else {
            parkingToolbarCustomIV.visibility = View.GONE
        }
    }

    /**
     * Uses the given URI or falls back to the camera URI stored at launch; nothing is saved when
     * both are null.
     */
    fun addImage(photoUri: Uri?) {
        if (photoUri != null) {
            mCurrentPhotoPath = photoUri
        }
        if (mCurrentPhotoPath != null) {
            parkingViewModel.updatePhotos(mCurrentPhotoPath!!)
            trackEvent("addPhoto")
        }
    }

    override fun onCameraLaunched(photoUri: Uri?) {
        mCurrentPhotoPath = photoUri
    }

    override fun onCameraNotFound() {
        mCurrentPhotoPath = null
    }

    /**
     * Asks for confirmation first; position is the index given to the component in
     * updateInfoParking. With no fragmentManager the dialog is not shown.
     */
    override fun onDeletePhoto(position: Int) {
        val deleteImageDialog = DeleteImageDialog()
        deleteImageDialog.setOnDeleteListener {
                parkingViewModel.deletePhoto(position)
                deleteImageDialog.dismiss()
                unlockScreen()
                trackEvent("deletePhoto")
        }
        fragmentManager?.let { deleteImageDialog.show(it, "fragment_delete_photo") }
    }

    private fun determineAddPhotoButtonVisibility(photoQuantity: Int) {
        if (photoQuantity >= MAX_PHOTO_QUANTITY) {
            parkingAddPictureBtn.visibility = View.GONE
        } else {
            parkingAddPictureBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Stops location updates only if the callback was ever built, then unregisters the GPS
     * receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::locationCallback.isInitialized)
            fusedLocationClient?.removeLocationUpdates(locationCallback)
        if (gpsStatusReceiver != null) {
            activity!!.unregisterReceiver(gpsStatusReceiver)
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first result is checked. After a grant, REQUEST_PERMISSION_CAPTURE opens the
        // camera and REQUEST_PERMISSION_GALLERY the gallery.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Request codes other than these two do nothing here.
            when (requestCode) {
                CameraAndGalleryManager.REQUEST_PERMISSION_CAPTURE -> {
                    cameraAndGalleryManager.openCamera(this, this)
                }

                CameraAndGalleryManager.REQUEST_PERMISSION_GALLERY -> {
                    cameraAndGalleryManager.loadPhotoFromGallery(this)
                }
            }
        }
    }

    /**
     * Sends the action under "Parking" with the current photo count (null when no entity is
     * loaded) and whether the notes are non-empty.
     */
    private fun trackEvent(action: String) {
        val photos = parkingViewModel.parkingEntity.value?.photosList?.size
        val notes = parkingViewModel.parkingEntity.value?.notes
        trackAction(action, "Parking", photos, !notes.isNullOrEmpty())

    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

}
