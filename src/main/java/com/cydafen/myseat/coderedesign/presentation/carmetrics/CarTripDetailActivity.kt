/*
 * Shows one recorded car trip: it loads a month's trips for a vehicle, fills a date spinner with
 * them, shows the chosen trip's details and draws its GPS track on a map. The intent extras give
 * the vehicle, year, month and trip id. The view model first delivers the trip list, which fills
 * the spinner and then triggers the request for the trip; each trip info it then delivers
 * refreshes the detail component and redraws the map. Before drawing, the track loses the missing
 * points at its ends and is split into route polylines and undefined-route polylines that bridge
 * the gaps. Polylines and markers added to the map are kept in fields, so each redraw, and the
 * no-map screen, removes them first. When no route can be shown, the screen offers buttons to open
 * the app settings or turn on location, and passes the permission and GPS state to eventViewTrip
 * and eventLocation.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.carmetrics.model.MapLocations
import com.cydafen.myseat.coderedesign.presentation.carmetrics.model.PolylineData
import com.cydafen.myseat.coderedesign.presentation.carmetrics.model.PolylineOptionsSeat
import com.cydafen.myseat.coderedesign.presentation.component.SeatMoreButton
import com.cydafen.myseat.coderedesign.presentation.component.SeatToolbar
import com.cydafen.myseat.coderedesign.presentation.component.TripDetailComponent
import com.cydafen.myseat.coderedesign.presentation.component.map.CustomMapFragment
import com.cydafen.myseat.coderedesign.presentation.component.model.TripInfoData
import com.cydafen.myseat.coderedesign.presentation.component.model.TripPositionData
import com.cydafen.myseat.coderedesign.presentation.component.spinner.SPINNER_ID_TRIP_DETAIL
import com.cydafen.myseat.coderedesign.presentation.component.spinner.SeatSpinnerSelector
import com.cydafen.myseat.coderedesign.presentation.extensions.getBitmapDescriptor
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.isMissingPoint
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.kpis.screendata.KpisLocationPermissions
import com.cydafen.myseat.coderedesign.presentation.kpis.screendata.KpisTripDetailMapState
import com.cydafen.myseat.coderedesign.presentation.location.LocationConstants
import com.cydafen.myseat.coderedesign.presentation.location.LocationSeatManager
import com.cydafen.myseat.coderedesign.presentation.mapper.LatLngTripPositionMapper
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.utils.TimestampUtils
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import java.util.NoSuchElementException
import kotlin.properties.Delegates

class CarTripDetailActivity : GeneralActivity() {

    companion object {
        private const val USER_VEHICLE = "UserVehicle"
        private const val YEAR = "Year"
        private const val MONTH = "Month"
        /**
         * Public because the same key is used both for the incoming trip id and for the result
         * intent that returns a trip id to the caller.
         */
        const val TRIP_ID = "TripId"
        const val METRIC_SEPARATOR = "|"
        const val DEFAULT_FUEL_PRICE = 0.0
        const val DEFAULT_TRIP_DATE_TIME = 0L
        private const val MAP_TRACK_LINE_WIDTH = 10f
        /**
         * Used as both anchor fractions, so the centre of the icon, not its bottom edge, sits on
         * the coordinate.
         */
        private const val MARKER_POSITION_ADJUSTMENT = 0.5f

        /**
         * Builds the launch intent. The vehicle entity travels as a Serializable extra and is read
         * back with getSerializableExtra in getArguments.
         */
        fun makeIntent(
            context: Context,
            userVehiclesEntity: UserVehiclesEntity,
            year: Int,
            month: Int,
            tripId: String
        ): Intent {
            val intent = Intent(context, CarTripDetailActivity::class.java)
            intent.putExtra(USER_VEHICLE, userVehiclesEntity)
            intent.putExtra(YEAR, year)
            intent.putExtra(MONTH, month)
            intent.putExtra(TRIP_ID, tripId)
            return intent
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_car_trip_detail
    }

    override fun getLoader(): View {
        return findViewById(R.id.loading)
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    /**
     * Starts as an empty entity, so code that reads vin before getArguments runs, or when the
     * extra is absent, gets an empty vehicle rather than null.
     */
    internal var userVehiclesEntity: UserVehiclesEntity = UserVehiclesEntity()
    internal val carTripDetailViewModel: CarTripDetailViewModel by viewModel()
    private lateinit var tripId: String
    /**
     * Delegates.notNull throws if year or month is read before getArguments assigns it, so
     * getArguments must run before callTripList.
     */
    private var year by Delegates.notNull<Int>()
    private var month by Delegates.notNull<Int>()
    private val latLngTripPositionMapper: LatLngTripPositionMapper by inject()
    private val permissionUtils: PermissionUtils by inject()
    private val locationSeatManager: LocationSeatManager by inject()
    /**
     * True until the user picks a date in the spinner. While it is true, each trip info that
     * arrives also sets the spinner's selected item; after a manual pick, onChangeSelection has
     * already set the text.
     */
    private var firstTime: Boolean = true
    /**
     * Polylines and middle markers added to the map are kept here so they can be removed before
     * the next draw. Each removal replaces the list with a new empty one.
     */
    private var polylines = ArrayList<Polyline>()
    private var middleMarkers = ArrayList<Marker>()
    /**
     * References to the start and end markers currently on the map, removed by removeRouteMarkers.
     */
    private var originMarker: Marker? = null
    private var destinationMarker: Marker? = null
    /**
     * Last state passed to eventViewTrip. It stays null until a map or no-map screen has been set
     * up, and the link buttons then send NONE instead.
     */
    private var kpisMapState: KpisTripDetailMapState? = null

    /**
     * Re-checks the permission button whenever the screen returns to the foreground, for example
     * after the user leaves the app settings screen that requestLocationPermission opens. Nothing
     * happens if no trip info has arrived yet.
     */
    override fun onResume() {
        super.onResume()
        carTripDetailViewModel.tripInfoData.value?.let {
            setupAllowPermissionButton(it)
        }
    }

    /**
     * The button is hidden when the trip has a route that getMapLocations accepts for display.
     * Otherwise it is shown only while location permission is not granted. Unlike
     * setupNoMapScreen, this leaves the GPS button untouched.
     */
    private fun setupAllowPermissionButton(tripInfoData: TripInfoData) {
        val routeTrackPoints = tripInfoData.routeTrackPoints
        if (!routeTrackPoints.isNullOrEmpty() && getMapLocations(routeTrackPoints).isShown) {
            findViewById<SeatMoreButton>(R.id.smbAllowPermissions).visibility = View.GONE
        } else {
            if (!isLocationPermissionAccepted()) {
                findViewById<SeatMoreButton>(R.id.smbAllowPermissions).visibility = View.VISIBLE
            } else {
                findViewById<SeatMoreButton>(R.id.smbAllowPermissions).visibility = View.GONE
            }
        }
    }

    /**
     * Arguments are read first because callTripList sends the vehicle vin, year and month to the
     * view model.
     */
    override fun initResources() {
        getArguments()
        setupView()
        callTripList()
    }

    override fun setToolbar() {
        super.setToolbar()
        findViewById<SeatToolbar>(R.id.seatToolbar).setOptions(
            this,
            getResString("myseat_newci_title_trip_detail_route")
        )
    }

    override fun observeData() {
        super.observeData()
        // The trip is requested only after the spinner has received the list, so when tripInfoData
        // later arrives, setSelectedItem works on a filled spinner.
        observe(carTripDetailViewModel.listTripDetail) { tripDetails ->
            tripDetails?.let {
                setupSpinner(it)
                carTripDetailViewModel.getTripById(tripId)
            }
        }
        observe(carTripDetailViewModel.tripInfoData) { tripInfoData ->
            tripInfoData?.let {
                findViewById<TripDetailComponent>(R.id.tripDetailComponent).setTripInfoData(it)
                // Only on the first load is the spinner selection rebuilt from the trip itself,
                // with the id and a title formatted as day number plus month name, such as "7
                // March".
                if (firstTime) {
                    findViewById<SeatSpinnerSelector>(R.id.tripDetailDateSpinner).setSelectedItem(
                        SpinnerData(
                            it.id,
                            TimestampUtils.getTimeFormat("d MMMM", it.startDateTime)
                        )
                    )
                }
                // setUpMap runs for every trip info delivered, including those that follow a
                // spinner change, so the map always matches the trip that was selected last.
                setUpMap(it)
                hideLoadingDialog()
            }
        }
        // Any error only hides the loader that callTripList or onChangeSelection showed; the
        // screen keeps whatever it showed before.
        observe(carTripDetailViewModel.errorMutable) {
            hideLoadingDialog()
        }
    }

    /**
     * Calls trip list from view model
     */
    private fun callTripList() {
        // The loader stays visible until the first trip info or an error arrives.
        showLoadingDialog()
        carTripDetailViewModel.getTripsList(
            userVehiclesEntity.vin,
            year,
            month
        )
    }

    /**
     * Get input arguments from intent
     */
    private fun getArguments() {
        if (intent.extras !== null) {
            // Missing extras fall back to an empty vehicle, an empty trip id, and 0 for year and
            // month. If the intent has no extras at all, nothing is assigned.
            userVehiclesEntity = intent.getSerializableExtra(USER_VEHICLE) as UserVehiclesEntity?
                ?: UserVehiclesEntity()
            tripId = intent.getStringExtra(TRIP_ID).orEmpty()
            year = intent.getIntExtra(YEAR, 0)
            month = intent.getIntExtra(MONTH, 0)
        }
    }

    /**
     * Setup spinner with date of trips
     */
    private fun setupSpinner(tripDetails: ArrayList<SpinnerData>) {
        try {
            // Marks the list entry whose id matches tripId as selected. If no entry matches, first
            // throws NoSuchElementException, which is caught and logged, and the list is shown
            // without a preselected item.
            tripDetails.first { data -> data.id == tripId }.selected = true
        } catch (e: NoSuchElementException) {
            Log.d(this::class.simpleName, "No such element in trip list.")
        }

        findViewById<SeatSpinnerSelector>(R.id.tripDetailDateSpinner).setList(
            SPINNER_ID_TRIP_DETAIL,
            this,
            tripDetails,
            object : SeatSpinnerSelector.SpinnerListener {
                override fun onListItemSelected() {
                }

                override fun onNextItemSelected() {
                }

                override fun onPreviousItemSelected() {
                }

                override fun onTextClicked() {
                }

                // Only this callback acts. It ends the first-load mode, shows the loader and
                // requests the chosen trip, whose info then redraws the screen through the
                // tripInfoData observer.
                override fun onChangeSelection(spinnerTripDateSelected: SpinnerData) {
                    firstTime = false
                    showLoadingDialog()
                    findViewById<SeatSpinnerSelector>(R.id.tripDetailDateSpinner).setSelectedText(
                        spinnerTripDateSelected.title
                    )
                    carTripDetailViewModel.getTripById(spinnerTripDateSelected.id)
                }
            },
            null
        )
        findViewById<SeatSpinnerSelector>(R.id.tripDetailDateSpinner).enabledListSelector(false)
        findViewById<SeatSpinnerSelector>(R.id.tripDetailDateSpinner).setBlackWhiteTextBig()
    }

    private fun setupView() {
        val mapFragment =
            (supportFragmentManager.findFragmentById(R.id.fTripMap) as CustomMapFragment)
        // Each touch on the map asks the ScrollView not to intercept the current gesture, so map
        // pans and zooms are not taken over as page scrolls.
        mapFragment.setListener(object : CustomMapFragment.OnTouchListener {
            override fun onTouch() {
                findViewById<ScrollView>(R.id.scrollView).requestDisallowInterceptTouchEvent(true)
            }
        })
        mapFragment.getMapAsync {
            // when map is loaded
        }
        findViewById<TextView>(R.id.tvUndefinedRouteDisclaimer).text =
            ResourceManager.getInstance(this).getText("myseat_newci_text_trip_detail_map_alert_points")
        findViewById<TextView>(R.id.tvNoMap).text =
            ResourceManager.getInstance(this).getText("myseat_newci_text_trip_detail_map_empty_title")
        findViewById<TextView>(R.id.tvNoGPSAlert).text =
            ResourceManager.getInstance(this).getText("myseat_newci_text_trip_detail_map_empty_description")
        setPermissionLink()
        setGpsLink()
    }

    /**
     * Set Permission text link
     */
    private fun setPermissionLink() {
        // The label comes from ResourceManager under the given key and falls back to the bundled
        // string resource when that key has no text.
        findViewById<SeatMoreButton>(R.id.smbAllowPermissions).setText(
            ResourceManager.getInstance(this).getTextOrDefault(
                "myseat_newci_text_trip_detail_map_enable_permission_button",
                resources.getText(R.string.trip_detail_permission_link_default_text).toString()
            )
        )
        findViewById<SeatMoreButton>(R.id.smbAllowPermissions).setTextDimension(resources.getDimension(R.dimen.trip_detail_location_link_text_size))
        findViewById<SeatMoreButton>(R.id.smbAllowPermissions).setArrowDimension(
            resources.getDimension(R.dimen.trip_detail_location_link_arrow_size).toInt(),
            resources.getDimension(R.dimen.trip_detail_location_link_arrow_size).toInt()
        )
        findViewById<SeatMoreButton>(R.id.smbAllowPermissions).setOnClickListener {
            // The click first reports the current map state, or NONE before any state exists, and
            // then opens the app settings.
            eventLocation(KpisLocationPermissions.ALLOW_LOCATION_PERMISSION, kpisMapState ?: KpisTripDetailMapState.NONE)
            requestLocationPermission()
        }
    }

    /**
     * Set GPS text link
     */
    private fun setGpsLink() {
        findViewById<SeatMoreButton>(R.id.smbEnableLocation).setText(
            ResourceManager.getInstance(this).getTextOrDefault(
                "myseat_newci_text_trip_detail_map_enable_location_button",
                resources.getText(R.string.trip_detail_gps_link_default_text).toString()
            )
        )
        findViewById<SeatMoreButton>(R.id.smbEnableLocation).setTextDimension(resources.getDimension(R.dimen.trip_detail_location_link_text_size))
        findViewById<SeatMoreButton>(R.id.smbEnableLocation).setArrowDimension(
            resources.getDimension(R.dimen.trip_detail_location_link_arrow_size).toInt(),
            resources.getDimension(R.dimen.trip_detail_location_link_arrow_size).toInt()
        )
        findViewById<SeatMoreButton>(R.id.smbEnableLocation).setOnClickListener {
            eventLocation(KpisLocationPermissions.TURN_ON_LOCATION, kpisMapState ?: KpisTripDetailMapState.NONE)
            enableGps()
        }
    }

    /**
     * Opens app details
     */
    private fun openSettings(activity: Activity) {
        // Opens the system details screen for this app's package, where the user can change its
        // permissions.
        val settingIntent = Intent()
        settingIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", packageName, null)
        settingIntent.data = uri
        // Request code 1 is not handled in onActivityResult; the button state is refreshed by
        // onResume when the user comes back.
        activity.startActivityForResult(settingIntent, 1)
    }

    /**
     * Returns the trip id to the previous screen and finishes
     */
    private fun finishDeleteTrip() {
        val previousIntent = Intent()
        previousIntent.putExtra(TRIP_ID, tripId)
        setResult(RESULT_OK, previousIntent)
        finish()
    }

    /**
     * Setup polyline on map
     */
    private fun setUpMap(tripInfoData: TripInfoData) {
        // The map is drawn only when the trip has track points and getMapLocations accepts them.
        // An empty or null track, or one with too many missing points, leads to the no-map screen.
        val routeTrackPoints = tripInfoData.routeTrackPoints
        if (!routeTrackPoints.isNullOrEmpty()) {
            // has route really?
            val mapLocations = getMapLocations(routeTrackPoints)
            if (mapLocations.isShown) {
                // has markers visibles?
                findViewById<SeatMoreButton>(R.id.smbAllowPermissions).visibility = View.GONE
                findViewById<SeatMoreButton>(R.id.smbEnableLocation).visibility = View.GONE
                // The no-argument overload makes the map visible; the overload that takes the
                // locations draws the route on it.
                showMap()
                showMap(mapLocations.locations)
            } else {
                setupNoMapScreen()
            }
        } else {
            setupNoMapScreen()
        }
    }

    /**
     * Reports the state, shows each link button only for the condition that is still unmet, clears
     * every overlay from the previous trip, and swaps the map for the no-map image and texts.
     */
    private fun setupNoMapScreen() {
        trackPermission()
        if (!isLocationPermissionAccepted()) {
            findViewById<SeatMoreButton>(R.id.smbAllowPermissions).visibility = View.VISIBLE
        } else {
            findViewById<SeatMoreButton>(R.id.smbAllowPermissions).visibility = View.GONE
        }
        if (!isGpsEnabled()) {
            findViewById<SeatMoreButton>(R.id.smbEnableLocation).visibility = View.VISIBLE
        } else {
            findViewById<SeatMoreButton>(R.id.smbEnableLocation).visibility = View.GONE
        }
        removepolylinesFromMap()
        removeMiddleMarkersFromMap()
        removeRouteMarkers()
        hideUndefinedRouteDisclaimer()
        hideMap()
    }

    /**
     * Maps the two checks to one of four states; for example, permission granted with GPS off
     * gives PERMISSION_ON_GPS_OFF. The value that eventViewTrip returns is stored for later link
     * button events.
     */
    private fun trackPermission() {
        val locationPermission = isLocationPermissionAccepted()
        val gpsPermission = isGpsEnabled()

        kpisMapState = eventViewTrip(
            when {
                locationPermission && gpsPermission -> KpisTripDetailMapState.PERMISSION_ON_GPS_ON
                locationPermission -> KpisTripDetailMapState.PERMISSION_ON_GPS_OFF
                gpsPermission -> KpisTripDetailMapState.PERMISSION_OFF_GPS_ON
                else -> KpisTripDetailMapState.PERMISSION_OFF_GPS_OFF
            }
        )
    }

    private fun isLocationPermissionAccepted(): Boolean {
        return permissionUtils.isLocationPermissionGranted(this)
    }

    private fun isGpsEnabled(): Boolean {
        return locationSeatManager.isGPSEnabled(this)
    }

    /**
     * Does not show a runtime permission dialog; it sends the user to the app settings screen.
     */
    private fun requestLocationPermission() {
        openSettings(this)
    }

    private fun enableGps() {
        locationSeatManager.enableGPS(this)
    }

    /**
     * The no-map image and texts and the map fragment's view are toggled in opposite directions,
     * so exactly one of the two is visible.
     */
    private fun showMap() {
        findViewById<AppCompatImageView>(R.id.ivNoMap).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llNoMapTextContainer).visibility = View.GONE
        (supportFragmentManager.findFragmentById(R.id.fTripMap)?.view)?.visibility = View.VISIBLE
    }

    private fun hideMap() {
        findViewById<LinearLayout>(R.id.llNoMapTextContainer).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ivNoMap).visibility = View.VISIBLE
        (supportFragmentManager.findFragmentById(R.id.fTripMap)?.view)?.visibility = View.GONE
    }

    /**
     * The disclaimer and the reported state depend on the untrimmed locations, so missing points
     * anywhere, including at the ends, count.
     */
    private fun showMap(locations: List<LatLng>) {
        if (isRouteUndefined(locations)) {
            kpisMapState = eventViewTrip(KpisTripDetailMapState.MAP_UNCOMPLETE)
            showUndefinedRouteDisclaimer()
        } else {
            kpisMapState = eventViewTrip(KpisTripDetailMapState.MAP_OK)
            hideUndefinedRouteDisclaimer()
        }
        val mapFragment =
            (supportFragmentManager.findFragmentById(R.id.fTripMap) as CustomMapFragment)
        // Drawing waits for the map to be ready, so every step in this block runs in the callback,
        // after the visibility changes above.
        mapFragment.getMapAsync { googleMap ->
            // set night mode style
            if (resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                val nightMapStyle =
                    MapStyleOptions.loadRawResourceStyle(this, R.raw.map_night_mode)
                googleMap.setMapStyle(nightMapStyle)
            }
            // get trimmed locations
            val trimmedLocations = getTrimmedLocations(locations)

            val polylineData = getpolylineData(trimmedLocations)

            // Old overlays are removed before new ones are added, so switching trips in the
            // spinner does not leave the previous route on the map.
            removepolylinesFromMap()
            removeMiddleMarkersFromMap()
            addpolylinesToMap(polylineData, googleMap)
            removeRouteMarkers()
            addOriginMarker(locations, trimmedLocations, googleMap)
            addDestinationMarker(locations, trimmedLocations, googleMap)

            // Bounds include only non-missing points, so the camera fits the real track with the
            // padding from the dimension resource.
            googleMap.moveCamera(getCameraUpdate(polylineData.latLngBounds))
        }
    }

    /**
     * Adds every polyline to the map and keeps each one for later removal. A polyline with a
     * single point also gets a centred middle marker, with an icon chosen by its type.
     */
    private fun addpolylinesToMap(
        polylineData: PolylineData,
        googleMap: GoogleMap
    ) {
        polylineData.polylines.forEach {
            polylines.add(googleMap.addPolyline(it.polylineOptions))
            // a single-point polyline is drawn as a marker
            if (it.polylineOptions.points.size == 1) {
                val markerOptions: MarkerOptions =
                    if (it.type == PolylineOptionsSeat.Type.ROUTE) {
                        getMarker(
                            it.polylineOptions.points[0].latitude,
                            it.polylineOptions.points[0].longitude,
                            ContextCompat.getDrawable(
                                this,
                                R.drawable.marker_middle_route_point
                            )
                        )
                    } else {
                        getMarker(
                            it.polylineOptions.points[0].latitude,
                            it.polylineOptions.points[0].longitude,
                            ContextCompat.getDrawable(
                                this,
                                R.drawable.marker_middle_undefined_route_point
                            )
                        )
                    }
                markerOptions.anchor(
                    MARKER_POSITION_ADJUSTMENT,
                    MARKER_POSITION_ADJUSTMENT
                )
                val middleRouteMarker = googleMap.addMarker(markerOptions)
                // Only a marker that addMarker actually returned is stored for removal.
                middleRouteMarker?.let {
                    middleMarkers.add(middleRouteMarker)
                }
            }
        }
    }

    /**
     * The marker sits on the first trimmed point, while the icon depends on the first untrimmed
     * point. For example, with [missing, A, B] the undefined start icon is placed at A; with [A,
     * B] the normal start icon is placed at A.
     */
    private fun addOriginMarker(
        locations: List<LatLng>,
        trimmedLocations: List<LatLng>,
        googleMap: GoogleMap
    ) {
        originMarker = if (locations[0].isMissingPoint()) {
            googleMap.addMarker(
                getOriginMarker(
                    trimmedLocations[0].latitude,
                    trimmedLocations[0].longitude,
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.marker_undefined_start_point
                    )
                )
            )
        } else {
            googleMap.addMarker(
                getOriginMarker(
                    trimmedLocations[0].latitude,
                    trimmedLocations[0].longitude,
                    ContextCompat.getDrawable(this, R.drawable.marker_start_point)
                )
            )
        }
    }

    /**
     * Mirrors addOriginMarker for the end: the last untrimmed point chooses the icon, and the last
     * trimmed point gives the position.
     */
    private fun addDestinationMarker(
        locations: List<LatLng>,
        trimmedLocations: List<LatLng>,
        googleMap: GoogleMap
    ) {
        destinationMarker = if (locations[locations.size - 1].isMissingPoint()) {
            googleMap.addMarker(
                getEndMarker(
                    trimmedLocations[trimmedLocations.size - 1].latitude,
                    trimmedLocations[trimmedLocations.size - 1].longitude,
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_undefined_poi
                    )
                )
            )
        } else {
            googleMap.addMarker(
                getEndMarker(
                    trimmedLocations[trimmedLocations.size - 1].latitude,
                    trimmedLocations[trimmedLocations.size - 1].longitude,
                    ContextCompat.getDrawable(this, R.drawable.ic_redesign_poi)
                )
            )
        }
    }

    /**
     * Converts the padding dimension to whole pixels for the bounds camera update.
     */
    private fun getCameraUpdate(latLngBounds: LatLngBounds): CameraUpdate {
        return CameraUpdateFactory.newLatLngBounds(
            latLngBounds,
            resources.getDimension(R.dimen.trip_detail_polyline_padding).toInt()
        )
    }

    /**
     * Removes each tracked polyline from the map and then starts a new, empty list.
     */
    private fun removepolylinesFromMap() {
        polylines.forEach {
            it.remove()
        }
        polylines = ArrayList()
    }

    private fun removeMiddleMarkersFromMap() {
        middleMarkers.forEach {
            it.remove()
        }
        middleMarkers = ArrayList()
    }

    /**
     * The marker fields are not cleared, and every redraw replaces them with the newly added
     * markers.
     */
    private fun removeRouteMarkers() {
        originMarker?.remove()
        destinationMarker?.remove()
    }

    /**
     * Maps the track points to map locations; the route is not shown
     * when more than half of its points are missing
     */
    private fun getMapLocations(locations: List<TripPositionData>): MapLocations {
        // Converts every track point, missing ones included, so the list keeps the original order
        // and length for the later trimming and gap handling.
        var missingPoints = 0
        val latLngLocations: MutableList<LatLng> = mutableListOf()
        val mapLocations = MapLocations(latLngLocations, true)
        locations.forEach {
            if (it.isMissingPoint()) {
                missingPoints++
            }
            latLngLocations.add(latLngTripPositionMapper.reverseMap(it))
        }
        // Uses integer division. With 5 points and 3 missing, 3 > 2 hides the route; with 4 points
        // and 2 missing, 2 > 2 is false, so it is shown. A single missing point gives 1 > 0, so a
        // route shown this way always has at least one real point.
        if (missingPoints > latLngLocations.size / 2) {
            mapLocations.isShown = false
        }
        return mapLocations
    }

    /**
     * Route segments use the orange accent color and carry the ROUTE type, which addpolylinesToMap
     * uses to pick the middle marker icon.
     */
    private fun getRoutepolyline(): PolylineOptionsSeat {
        val polylineOptionsSeat = getpolyline(
            ContextCompat.getColor(this, R.color.seat_redesign_orange_accent)
        )
        polylineOptionsSeat.type = PolylineOptionsSeat.Type.ROUTE
        return polylineOptionsSeat
    }

    private fun getUndefinedRoutepolyline(): PolylineOptionsSeat {
        val polylineOptionsSeat = getpolyline(
            ContextCompat.getColor(this, R.color.trips_map_undefined_route_color)
        )
        polylineOptionsSeat.type = PolylineOptionsSeat.Type.UNDEFINED
        return polylineOptionsSeat
    }

    /**
     * Both polyline kinds share the width from the dimension resource, round joints and round
     * caps; only the color differs.
     */
    private fun getpolyline(color: Int): PolylineOptionsSeat {
        return PolylineOptionsSeat(
            PolylineOptions()
                .width(resources.getDimension(R.dimen.trip_detail_route_width))
                .color(color)
                .jointType(JointType.ROUND)
                .endCap(RoundCap())
                .startCap(RoundCap())
        )
    }

    /**
     * Splits the locations into route polylines and undefined route polylines,
     * the latter joining the points around each run of missing points
     */
    private fun getpolylineData(locations: List<LatLng>): PolylineData {
        // Trace for [A, M, M, B, C], where M is a missing point. A starts a route; the first M
        // closes route [A] and opens an undefined polyline at A; the second M is skipped; B closes
        // undefined [A, B] and starts a new route; C ends the list, so route [B, C] is added. The
        // result is undefined [A, B], then routes [A] and [B, C].
        var redraw = false
        val routePolylines: MutableList<PolylineOptionsSeat> = ArrayList()
        val undefinedRoutePolylines: MutableList<PolylineOptionsSeat> = ArrayList()
        val polylines: MutableList<PolylineOptionsSeat> = ArrayList()
        val boundsBuilder = LatLngBounds.builder()
        var polyline = getRoutepolyline()
        var undefinedRoutePolyline = getUndefinedRoutepolyline()
        for (i in 0 until locations.size) {
            if (locations[i].isMissingPoint()) {
                // A missing point at index 0 has no previous real point to bridge from, so it is
                // ignored. Trimming in showMap means this case does not reach here from that path.
                if (i != 0) {
                    if (!redraw) {
                        routePolylines.add(polyline)
                        undefinedRoutePolyline = getUndefinedRoutepolyline()
                        undefinedRoutePolyline.polylineOptions.add(locations[i - 1])
                        redraw = true
                    }
                }
            } else {
                // The first real point after a gap closes the open undefined polyline and also
                // starts the next route polyline, so both share that point and the drawn line
                // stays continuous.
                if (redraw) {
                    undefinedRoutePolyline.polylineOptions.add(locations[i])
                    undefinedRoutePolylines.add(undefinedRoutePolyline)
                    polyline = getRoutepolyline()
                    redraw = false
                }
                polyline.polylineOptions.add(locations[i])
                boundsBuilder.include(locations[i])
            }
            // On the last point, the open route polyline is added only when no gap is open. If the
            // list ended on missing points, the unfinished undefined polyline would be dropped,
            // which is why the input is trimmed first.
            if (i == locations.size - 1 && !redraw) {
                routePolylines.add(polyline)
            }
        }
        // The undefined polylines come first in the list, so addpolylinesToMap adds them to the
        // map before the route polylines.
        polylines.addAll(undefinedRoutePolylines)
        polylines.addAll(routePolylines)
        // build() needs at least one included point, and only real points are included; the
        // isShown check before drawing ensures there is at least one.
        return PolylineData(polylines, boundsBuilder.build())
    }

    /**
     * Returns a copy of the locations without the missing points at the start and at the end
     */
    private fun getTrimmedLocations(locations: List<LatLng>): List<LatLng> {
        // Trace for [M, A, B, M, M]: the forward loop records 0, the backward loop records 4 and
        // 3, and removing 4, 3 and 0 leaves [A, B].
        val positions: MutableList<Int> = ArrayList()
        val newLocations: MutableList<LatLng> = locations.toMutableList()

        for (i in 0 until locations.size) {
            if (locations[i].isMissingPoint()) {
                positions.add(i)
            } else {
                break
            }
        }

        for (i in (locations.size - 1) downTo 0) {
            if (locations[i].isMissingPoint()) {
                positions.add(i)
            } else {
                break
            }
        }

        // Indexes are removed from the highest down, so each removal does not shift the positions
        // of indexes still waiting to be removed.
        positions.sortDescending()
        positions.forEach {
            newLocations.removeAt(it)
        }

        return newLocations
    }

    private fun getEndMarker(latitude: Double, longitude: Double, icon: Drawable?): MarkerOptions {
        return getMarker(latitude, longitude, icon)
    }

    /**
     * Only the start marker is centred, and only when it has a custom icon. The end marker keeps
     * the default MarkerOptions anchor at the bottom centre of its icon.
     */
    private fun getOriginMarker(
        latitude: Double,
        longitude: Double,
        icon: Drawable?
    ): MarkerOptions {
        return getMarker(latitude, longitude, icon).apply {
            icon?.let {
                anchor(MARKER_POSITION_ADJUSTMENT, MARKER_POSITION_ADJUSTMENT)
            }
        }
    }

    /**
     * With a null drawable, no icon is set and the map uses its default marker icon.
     */
    private fun getMarker(latitude: Double, longitude: Double, icon: Drawable?): MarkerOptions {
        val iconDescriptor = icon?.let { it.getBitmapDescriptor() }
        return MarkerOptions().position(
            LatLng(
                latitude,
                longitude
            )
        ).apply {
            iconDescriptor?.let {
                this.icon(it)
            }
        }
    }

    /**
     * A route is undefined when any of its locations is at 0,0
     */
    private fun isRouteUndefined(locations: List<LatLng>): Boolean {
        // An empty list returns false, so the route then counts as complete and gets the MAP_OK
        // state.
        if (locations.isNotEmpty()) {
            locations.forEach {
                if (it.latitude == 0.0 && it.longitude == 0.0) {
                    return true
                }
            }
            return false
        }
        return false
    }

    private fun showUndefinedRouteDisclaimer() {
        findViewById<LinearLayout>(R.id.llUndefinedRouteDisclaimerContainer).visibility =
            View.VISIBLE
    }

    private fun hideUndefinedRouteDisclaimer() {
        findViewById<LinearLayout>(R.id.llUndefinedRouteDisclaimerContainer).visibility =
            View.GONE
    }

    /**
     * A GPS_REQUEST result with RESULT_OK hides the enable location button; any other result
     * leaves the buttons as they are.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (requestCode == LocationConstants.GPS_REQUEST &&
            resultCode == Activity.RESULT_OK
        ) {
            findViewById<SeatMoreButton>(R.id.smbEnableLocation).visibility = View.GONE
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        when (requestCode) {
            // The result for fine location is read at that permission's index in the permissions
            // array; a grant hides the permission button.
            PermissionUtils.MY_PERMISSIONS_REQUEST_LOCATION -> if (grantResults[permissions.indexOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )] == PackageManager.PERMISSION_GRANTED
            ) {
                findViewById<SeatMoreButton>(R.id.smbAllowPermissions).visibility = View.GONE
            }
            else -> {
                // do nothing
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
