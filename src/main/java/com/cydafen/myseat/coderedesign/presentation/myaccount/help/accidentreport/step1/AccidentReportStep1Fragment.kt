/*
 * A map screen where the user picks one location, either for a new accident report or, in parking
 * mode, to correct where the car is parked. initResources sets up the location client, the GPS
 * receiver, the texts and the map, and the map's ready callback centers either on the user or on
 * the country. A search result, a long press or the parking record each go through
 * onSearchPerformed, which places a single marker, moves the camera, records selectedLocation and
 * asks the view model for an address. The address observer writes that address and enables Next.
 * Next then either hands location and address to the view model and opens step 2, or returns the
 * point to the calling activity.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.step1

import android.os.Looper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.map.SearchedDealerPlaceItem
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.location.GpsStatusReceiver
import com.cydafen.myseat.coderedesign.presentation.location.LocationSeatManager
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.AccidentReportActivity
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.AccidentReportViewModel
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.step2.AccidentReportStep2Fragment
import com.cydafen.myseat.coderedesign.presentation.navigation.Navigator
import com.cydafen.myseat.coderedesign.presentation.parking.ParkingViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils

import org.koin.android.ext.android.inject

/**
 * Implements the location-change, permission and GPS-state callbacks so that LocationSeatManager,
 * PermissionUtils and GpsStatusReceiver can report back to this fragment.
 */
class AccidentReportStep1Fragment : ModalFragment(),
    LocationSeatManager.LocationChangeInterface,
    PermissionUtils.PermissionListener,
    GpsStatusReceiver.GPSStateInterface {

    private val locationSeatManager: LocationSeatManager by inject()
    private val permissionUtils: PermissionUtils by inject()
    private val accidentReportViewModel: AccidentReportViewModel by inject()
    internal val parkingViewModel: ParkingViewModel by inject()
    /**
     * Last device location seen by showUserLocation or getLastLocation; the parking observer falls
     * back to it when the stored parking position is not valid.
     */
    private var location: Location? = null
    /**
     * Registered in initResources and unregistered in onDestroy; it stays null when
     * getGeneralActivity() returns null, and then unregistering is skipped.
     */
    private var gpsStatusReceiver: GpsStatusReceiver? = null

    /**
     * These lateinit values are set only inside the getGeneralActivity() block; gpsTurnedOn,
     * gpsTurnedOff and getLastLocation read them without a check, so they depend on that block
     * having run.
     */
    private lateinit var locationRequest: LocationRequest
    internal lateinit var locationCallback: LocationCallback
    internal lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Marker icon cache; setUpIconMarker rebuilds it on each call when a context is present and
     * returns the cached value otherwise.
     */
    private lateinit var bitmapDescriptor: BitmapDescriptor
    /**
     * Set by onSearchPerformed; in accident mode the Next handler reads it with !!.
     */
    private var selectedLocation: LatLng? = null
    /**
     * Lets animateMapCamera jump on the first camera change and animate on later ones.
     */
    private var isFirstMovement = true

    private var isFromParking = false
    private var mGoogleMap: GoogleMap? = null

    override fun initResources() {
        // Parking mode comes from the fragment arguments or the host activity's intent, and is
        // false when neither sets it.
        isFromParking = arguments?.getSerializable(EXTRA_IS_PARKING) == true ||
            activity!!.intent.getBooleanExtra(EXTRA_IS_PARKING, false)

        getGeneralActivity()?.let {
            fusedLocationClient =
                LocationServices.getFusedLocationProviderClient(it)

            gpsStatusReceiver = GpsStatusReceiver(this)
            // Provider-change broadcasts are what let GpsStatusReceiver call gpsTurnedOn and
            // gpsTurnedOff.
            val filter =
                IntentFilter("android.location.PROVIDERS_CHANGED")

            // From API 33, receivers registered at runtime must state whether other apps may reach
            // them. NOT_EXPORTED still lets system broadcasts such as this one through.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity!!.registerReceiver(
                    gpsStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                activity!!.registerReceiver(gpsStatusReceiver, filter)
            }

            // High-accuracy updates every 4 s, never faster than 1 s; they are requested only from
            // gpsTurnedOn.
            locationRequest = LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                interval = 4000
                fastestInterval = 1000
            }
            // The callback unregisters itself on its first result, so each gpsTurnedOn yields one
            // update. The fix itself is not read here.
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    locationResult?.let {
                        fusedLocationClient.removeLocationUpdates(locationCallback)
                    }
                }
            }
        }

        // Next starts disabled and in accident mode becomes enabled only when
        // getLocationDescription shows an address.
        requireView().findViewById<TextView>(R.id.searchDealerViewTV).hint =
            getResString(this, "myseat_interactivemanual_text_searchhint")
        requireView().findViewById<SeatButtonOrange>(R.id.accidentReportStep1NextBtn).isEnabled =
            false

        // setUpMap is asynchronous, so the location request here starts before the map exists.
        locationLogical()
        setUpMap()

        // In parking mode Next is enabled at once, because returnToParking also handles a null
        // selection by returning no RESULT_DATA.
        if (isFromParking) {
            if (activity is AccidentReportActivity) {
                (activity as AccidentReportActivity).actionBarModal()
            }

            requireView().findViewById<SeatButtonOrange>(R.id.accidentReportStep1NextBtn).isEnabled =
                true
            (activity as AccidentReportActivity).setToolbarTitle(
                getResString(this, "myseat_newci_parking_header_edit")
            )
            requireView().findViewById<TextView>(R.id.accidentReportStep1TitleTV).text =
                getResString(this, "myseat_newci_parking_title_current_parking")
            requireView().findViewById<TextView>(R.id.accidentReportStep1DirectionTV).text =
                getResString(this, "myseat_newci_accounthelp_text_noinformation")
            requireView().findViewById<SeatButtonOrange>(R.id.accidentReportStep1NextBtn).text =
                getResString(this, "myseat_newci_parking_button_done")

            getGeneralActivity()?.trackScreen(
                SeatAnalyticsScreen(
                    "Parking_Edit",
                    "level1"
                )
            )
        } else {
            (activity as AccidentReportActivity).setToolbarTitle(
                getResString(this, "myseat_newci_accounthelp_newreport_header_one")
            )
            requireView().findViewById<TextView>(R.id.accidentReportStep1TitleTV).text =
                getResString(this, "myseat_newci_accounthelp_title_accidentlocation")
            requireView().findViewById<TextView>(R.id.accidentReportStep1DirectionTV).text =
                getResString(this, "myseat_newci_accounthelp_text_noinformation")
            requireView().findViewById<SeatButtonOrange>(R.id.accidentReportStep1NextBtn).text =
                getResString(this, "myseat_registerdata_button_next")
            // Only accident mode prepares report data in the view model.
            accidentReportViewModel.initAccidentReportData()
        }
    }

    override fun observeData() {
        super.observeData()
        // Answers initializeCamera, which runs when checkLocation returns false. The country is
        // shown at zoom 5, wider than the zoom 16 used for a point, and the loading dialog is
        // closed.
        observe(this, accidentReportViewModel.countryLocation) { value ->
            value?.let {
                hideLoadingDialog()
                animateMapCamera(LatLng(it.latitude, it.longitude), 5.0f)
            }
        }

        // A null address puts the no-information text back but leaves Next in its current enabled
        // state.
        observe(this, accidentReportViewModel.address) { value ->
            value?.let {
                getLocationDescription(value)
            } ?: run {
                requireView().findViewById<TextView>(R.id.accidentReportStep1DirectionTV).text =
                    getResString(this, "myseat_newci_accounthelp_text_noinformation")
            }
        }

        // Uses the saved parking position when the view model reports it valid. Otherwise it uses
        // the last device location, and with neither, nothing is selected.
        observe(this, parkingViewModel.parkingEntity) { value ->
            if (value != null && parkingViewModel.hasValidLocation()) {
                onSearchPerformed(
                    LatLng(
                        value.latitude,
                        value.longitude
                    )
                )
            } else {
                location?.let { location ->
                    onSearchPerformed(
                        LatLng(
                            location.latitude,
                            location.longitude
                        )
                    )
                }
            }
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        // The search screen's reply is handled in onActivityResult under REQUEST_CODE.
        requireView().findViewById<View>(R.id.accidentReportStep1Search).setOnClickListener {
            Navigator.openActivityForResult(
                activity!!,
                SearchPlaceActivity::class.java,
                REQUEST_CODE
            )
        }

        // Runs the permission and location check again and, through its callback, recenters on the
        // user.
        requireView().findViewById<ImageView>(R.id.accidentReportStep1FAB).setOnClickListener {
            checkLocation()
        }

        requireView().findViewById<SeatButtonOrange>(R.id.accidentReportStep1NextBtn)
            .setOnClickListener {
                // The String cast relies on the TextView holding a String, as
                // getLocationDescription sets it.
                if (isFromParking)
                    returnToParking()
                else {
                    accidentReportViewModel.setReportLocation(selectedLocation!!)
                    accidentReportViewModel.setReportAddress(
                        requireView().findViewById<TextView>(R.id.accidentReportStep1DirectionTV).text as String
                    )
                    (activity as AccidentReportActivity).changeFragment(
                        AccidentReportStep2Fragment.newInstance()
                    )
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other result codes are ignored. The extra is cast straight to SearchedDealerPlaceItem,
        // whose latitud and longitud become the selected point.
        if (requestCode == REQUEST_CODE && resultCode == SearchPlaceActivity.RESULT_CODE_SELECTED_PLACE) {
            val place = data?.getSerializableExtra(SearchPlaceActivity.PLACE_EXTRA)
            with(place as SearchedDealerPlaceItem) {
                onSearchPerformed(LatLng(latitud, longitud))
            }
        }
    }

    /**
     * Clearing first keeps at most one marker on the map. The address answer then arrives through
     * the address observer, which enables Next.
     */
    internal fun onSearchPerformed(location: LatLng) {
        val icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_redesign_poi)
        mGoogleMap?.clear()

        mGoogleMap?.addMarker(
            MarkerOptions()
                .position(location)
                .icon(setUpIconMarker())
        )
        // Zoom 16 is street level, against 5 for the country view.
        animateMapCamera(location, 16.0f)
        accidentReportViewModel.getLocationDescription(
            LatLng(
                location.latitude,
                location.longitude
            )
        )
        selectedLocation = location
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_accident_report_step1

    /**
     * Map markers need a bitmap, so the vector drawable is rasterized at its intrinsic size into
     * an ARGB_8888 bitmap. Without a context or drawable, the cached descriptor is returned, and
     * reading it before any build throws.
     */
    private fun setUpIconMarker(): BitmapDescriptor {
        context?.let {
            val vectorDrawable1 = ContextCompat.getDrawable(it, R.drawable.ic_redesign_poi)
            // A drawable draws into its bounds, and these start at 0,0,0,0, so without this call
            // nothing would be painted.
            vectorDrawable1?.setBounds(
                0,
                0,
                vectorDrawable1.intrinsicWidth,
                vectorDrawable1.intrinsicHeight
            )

            val vectorDrawable2 = ContextCompat.getDrawable(it, R.drawable.ic_redesign_poi)

            vectorDrawable1?.let {
                val bitmap = Bitmap.createBitmap(
                    vectorDrawable1.intrinsicWidth,
                    vectorDrawable1.intrinsicHeight, Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                vectorDrawable1.draw(canvas)
                vectorDrawable2?.draw(canvas)
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
            }
        }
        return bitmapDescriptor
    }

    /**
     * The map fragment must be in the layout under accidentReportStep1Map, because the cast allows
     * no null.
     */
    private fun setUpMap() {
        (childFragmentManager.findFragmentById(R.id.accidentReportStep1Map) as SupportMapFragment)
            .getMapAsync { map ->
                mGoogleMap = map

                // The built-in location button and toolbar are hidden; the FAB triggers
                // checkLocation instead.
                mGoogleMap?.uiSettings?.isMyLocationButtonEnabled = false
                mGoogleMap?.uiSettings?.isMapToolbarEnabled = false
                // If the fragment has detached by the time the map is ready, the rest of the setup
                // is skipped.
                val nightModeFlags: Int =
                    (context ?: return@getMapAsync).resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

                if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                    context?.let {
                        val style =
                            MapStyleOptions.loadRawResourceStyle(
                                it,
                                R.raw.map_night_mode
                            )
                        mGoogleMap?.setMapStyle(style)
                    }
                }

                // A long press selects the pressed point, just as a search result does.
                mGoogleMap?.setOnMapLongClickListener { location ->
                    onSearchPerformed(location)
                }

                // A true result means the location path will center the camera; otherwise it
                // starts on the country view.
                if (!checkLocation()) {
                    initializeCamera()
                }

                // Parking info is requested only now, so the parkingEntity observer places its
                // marker on a map that exists.
                if (isFromParking)
                    parkingViewModel.getParkingInfo()
            }
    }

    /**
     * Turns on the blue location dot, then centers on the given location. The calls shown here
     * pass none, so it asks for the last known location.
     */
    private fun showUserLocation(myLocation: Location? = null) {
        hideLoadingDialog()

        mGoogleMap?.let {
            if (!it.isMyLocationEnabled)
                it.isMyLocationEnabled = true
        }

        // The let block returns Unit and not null, so the elvis branch runs only when myLocation
        // is null.
        myLocation?.let { location = myLocation }
            ?.run {
                animateMapCamera(LatLng(myLocation!!.latitude, location!!.longitude), 16.0f)
            } ?: getLastLocation()
    }

    /**
     * The last location can be null when no fix is cached; then location is set to null and the
     * camera stays where it is.
     */
    private fun getLastLocation() {
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                this.location = location
                location?.let {
                    animateMapCamera(LatLng(it.latitude, it.longitude), 16.0f)
                }
            }
    }

    /**
     * LatLng is Parcelable, so it goes straight into the result intent. With no selection,
     * RESULT_OK is still sent without RESULT_DATA.
     */
    private fun returnToParking() {
        val intent = Intent()
        selectedLocation?.let {
            intent.putExtra(RESULT_DATA, it)
        }
        activity!!.setResult(Activity.RESULT_OK, intent)
        activity!!.finish()
    }

    /**
     * No automatic screen name; screens are tracked explicitly with trackScreen in parking mode
     * and in the permission callbacks.
     */
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

    private fun locationLogical() {
        locationSeatManager.obtainCurrentLocation(
            activity!!, this, false,
            "My Car - Help"
        )
    }

    /**
     * Stops after the first reported change; the location passed in is not kept.
     */
    override fun onLocationChange(location: Location) {
        locationSeatManager.stopReceivingLocation()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes this fragment as the listener, so the manager's outcome comes back through the
        // onPermission callbacks below.
        locationSeatManager.onRequestPermissionsResult(
            activity!!, requestCode, grantResults,
            this
        )
    }

    /**
     * For a foreground-only grant, the settings modal is opened first, then the flow goes on as a
     * normal grant.
     */
    override fun onPermissionLocationAcceptedInForeground(willAskAgain: Boolean) {
        startActivity(
            ModalParentActivity.makeIntentWithContentSection(
                activity!!,
                ModalFlowEnum.FLOW_PERMISSIONS_GO_TO_SETTINGS,
                "My Car - Help"
            )
        )
        onPermissionLocationAccepted(willAskAgain)
    }

    override fun onPermissionLocationAccepted(willAskAgain: Boolean) {
        // The dialog is closed by showUserLocation, by the country-location observer or by a
        // rejection.
        showLoadingDialog()
        locationSeatManager.obtainCurrentLocation(
            activity!!, this, false,
            "HEL03_2-Help_Accident_Report_New_Step1"
        )

        getGeneralActivity()?.trackScreen(
            SeatAnalyticsScreen(
                "AccReport_Step1",
                "HEL03_2-Help_Accident_Report_New_Step1"
            )
        )
    }

    override fun onPermissionLocationRejected(willAskAgain: Boolean) {
        hideLoadingDialog()

        getGeneralActivity()?.trackScreen(
            SeatAnalyticsScreen(
                "AccReport_Step1",
                "HEL03_2-Help_Accident_Report_New_Step1"
            )
        )
    }

    /**
     * The flag is cleared even while mGoogleMap is null. For example, a country answer that comes
     * before the map is ready uses up the jump, and the first visible move is then animated.
     */
    private fun animateMapCamera(latLng: LatLng, zoom: Float) {
        if (isFirstMovement)
            mGoogleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(latLng.latitude, latLng.longitude), zoom)
            )
        else
            mGoogleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(latLng.latitude, latLng.longitude), zoom)
            )
        isFirstMovement = false
    }

    internal fun initializeCamera() {
        accidentReportViewModel.getCountryInformation()
    }

    private fun getLocationDescription(address: String) {
        requireView().findViewById<TextView>(R.id.accidentReportStep1DirectionTV).text = address
        requireView().findViewById<SeatButtonOrange>(R.id.accidentReportStep1NextBtn).isEnabled =
            true
    }

    internal fun checkLocation(): Boolean {
        // Returns false when the host is not a GeneralActivity, and then the country view is used.
        return (activity as? GeneralActivity)?.checkLocation(
            permissionUtils,
            locationSeatManager,
            this,
            { showUserLocation() }) ?: false
    }

    /**
     * Shows the location dot again and requests fresh updates; the callback removes itself after
     * one result.
     */
    override fun gpsTurnedOn() {
        mGoogleMap?.isMyLocationEnabled = true
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    override fun gpsTurnedOff() {
        mGoogleMap?.isMyLocationEnabled = false
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    override fun onPause() {
        super.onPause()
        // Only parking mode replaces the exit transition with the push-down animations.
        if (isFromParking)
            activity!!.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard covers the case where getGeneralActivity() was null and the callback was never
        // created.
        if (::locationCallback.isInitialized)
            fusedLocationClient.removeLocationUpdates(locationCallback)
        gpsStatusReceiver?.let {
            activity!!.unregisterReceiver(it)
        }
    }

    companion object {

        val TAG = AccidentReportStep1Fragment::class.java.canonicalName
        private const val EXTRA_IS_PARKING = "EXTRA_IS_PARKING"
        const val RESULT_DATA = "RESULT_DATA"

        /**
         * Mutable and shared by every instance; search results are matched against its current
         * value.
         */
        var REQUEST_CODE: Int = 0

        /**
         * A null argument is stored as is and read as false by initResources.
         */
        fun newInstance(
            isFromParking: Boolean? = null
        ): AccidentReportStep1Fragment {
            val fragment =
                AccidentReportStep1Fragment()
            val args = Bundle()
            args.putSerializable(EXTRA_IS_PARKING, isFromParking)
            fragment.arguments = args
            return fragment
        }
    }
}
