/*
 * Shows dealers on a clustered map with a searchable bottom-sheet list, and handles what happens
 * when the user picks one. The setup in initResources registers a GPS-state receiver, prepares a
 * one-shot location request, configures the list and then builds the map asynchronously.
 * Camera-idle events ask the view model for dealers in the visible region; its observed results
 * fill the markers and the list. The user location, shared through the location field, keeps the
 * list sorted by distance, and the mode passed in arguments decides what a tap on a dealer does.
 */
package com.cydafen.myseat.coderedesign.presentation.register.dealers

import android.os.Looper
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.clustering.ClusterManager
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.map.SearchedDealerPlaceItem
import com.cydafen.myseat.coderedesign.presentation.component.map.DealerClusterItem
import com.cydafen.myseat.coderedesign.presentation.component.map.DealerMarkerRenderer
import com.cydafen.myseat.coderedesign.presentation.component.map.SearchAdapter
import com.cydafen.myseat.coderedesign.presentation.component.map.infowindow.InfoWindowWithButtonFragment
import com.cydafen.myseat.coderedesign.presentation.dealers.DealerDetailActivity
import com.cydafen.myseat.coderedesign.presentation.dealers.DealerDetailViewModel
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.location.GpsStatusReceiver
import com.cydafen.myseat.coderedesign.presentation.location.LocationSeatManager
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.navigation.Navigator
import com.cydafen.myseat.coderedesign.presentation.register.dealers.search.SearchDealerPlaceActivity
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.trafi.anchorbottomsheetbehavior.AnchorBottomSheetBehavior
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class SelectDealerFragment : InfoWindowWithButtonFragment(), SearchAdapter.SearchListener,
    LocationSeatManager.LocationChangeInterface, GpsStatusReceiver.GPSStateInterface,
    PermissionUtils.PermissionListener {

    companion object {
        /**
         * Request code for the place-search screen; it is zero unless something assigns it before
         * the search container is tapped.
         */
        var REQUEST_CODE: Int = 0
        const val TAG: String = "SelectDealerFragment"

        private var seatAnalyticsScreen: SeatAnalyticsScreen? = null

        const val EXTRA_PARAM = "EXTRA_PARAM"

        @JvmStatic
        fun newInstance() =
            SelectDealerFragment()

        /**
         * Stores the mode in arguments under EXTRA_PARAM so it survives recreation; initResources
         * reads it back, and newInstance() without it leaves the inherited selectDealerEnum value
         * unchanged.
         */
        @JvmStatic
        fun newInstance(selectDealerEnum: SelectDealerEnum): SelectDealerFragment {
            val selectDealerFragment = SelectDealerFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_PARAM, selectDealerEnum)
            selectDealerFragment.arguments = args

            return selectDealerFragment
        }
    }

    var intent: Intent? = null
    private val locationSeatManager: LocationSeatManager by inject()
    private val permissionUtils: PermissionUtils by inject()
    private val dealerDetailViewModel: DealerDetailViewModel by viewModel()

    /**
     * Makes the bottom sheet collapse only on the first empty result; later empty results leave
     * the sheet where the user put it.
     */
    private var firstTimeCollapseList = true
    override var res: ResourceManager = ResourceManager.getInstance(getActivity())
    /**
     * The first camera change jumps instantly with moveCamera; every later one animates.
     */
    private var isFirstMovement = true
    private lateinit var mClusterManager: ClusterManager<DealerClusterItem>
    private lateinit var bottomSheetBehavior: AnchorBottomSheetBehavior<*>

    private lateinit var searchAdapter: SearchAdapter
    /**
     * Kept in the same order as dealerList, so an index found in dealerList also points at the
     * matching cluster item here.
     */
    private lateinit var dealerClusterList: ArrayList<DealerClusterItem>
    var mGoogleMap: GoogleMap? = null
    var mDealerMarkerRenderer: DealerMarkerRenderer? = null
    private var dealerList: List<DealerEntityView>? = null
    private var dealerEntityView: DealerEntityView? = null
    /**
     * Last known user position, or null when unknown; it drives distance sorting and the last
     * argument of searchDealersByLocation.
     */
    private var location: Location? = null
    private var gpsStatusReceiver: GpsStatusReceiver? = null
    internal lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    internal lateinit var locationCallback: LocationCallback

    override fun getFragmentLayout(): Int =
        R.layout.fragment_select_dealer

    /**
     * Must run before any map, list or location callback, because it creates the adapter, the
     * bottom-sheet behaviour and the location objects those use.
     */
    override fun initResources() {
        getGeneralActivity()?.let {
            // The client, receiver, request and callback are only created when a general activity
            // is available; the isInitialized check in onDestroy depends on that.
            this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(it)
            gpsStatusReceiver = GpsStatusReceiver(this)
            val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and later the receiver is registered as not exported, so only
                // system broadcasts of provider changes reach it; onDestroy unregisters it.
                activity!!.registerReceiver(gpsStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                activity!!.registerReceiver(gpsStatusReceiver, filter)
            }

            // High accuracy, with a 4000 ms normal interval and a 1000 ms fastest interval;
            // updates start only in gpsTurnedOn.
            locationRequest = LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                interval = 4000L
                fastestInterval = 1000L
            }

            // One-shot callback: each delivered location overwrites the adapter location, so the
            // last one in the batch wins, and then updates are removed.
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    locationResult?.let {
                        for (location in it.locations) {
                            updateMapAdapterList(location)

                        }
                        fusedLocationClient.removeLocationUpdates(locationCallback)
                    }
                }
            }
        }

        // Without this argument, selectDealerEnum keeps its inherited value and the screen behaves
        // as the else branches below.
        if (arguments != null && arguments!!.containsKey(EXTRA_PARAM)) {
            selectDealerEnum = arguments!!.getSerializable(EXTRA_PARAM) as SelectDealerEnum
        }

        // FROM_HOME gets a different hint text from every other mode.
        when (selectDealerEnum) {
            SelectDealerEnum.FROM_HOME -> view?.findViewById<TextView>(R.id.searchDealerViewTV)
                ?.hint = res.getText("myseat_newci_dealers_modal_button")
            else -> view?.findViewById<TextView>(R.id.searchDealerViewTV)
                ?.hint = res.getText("myseat_newci_searchdealer_placeholder_search")
        }

        dealerClusterList = ArrayList()

        bottomSheetBehavior = AnchorBottomSheetBehavior.from(view?.findViewById<FrameLayout>(R.id.selectDealerBottomSheetContainer))
        searchAdapter = SearchAdapter(activity, this, location, selectDealerEnum == SelectDealerEnum.FROM_HOME)
        view?.findViewById<RecyclerView>(R.id.bottonSheetDealerEntityRV)?.layoutManager =
            LinearLayoutManager(activity)
        view?.findViewById<RecyclerView>(R.id.bottonSheetDealerEntityRV)?.adapter = searchAdapter
        // The divider takes its context and orientation from the RecyclerView just configured, so
        // it must come after the layout manager is set.
        val dividerItemDecoration = DividerItemDecoration(
            view?.findViewById<RecyclerView>(R.id.bottonSheetDealerEntityRV)!!
                .context,
            (view?.findViewById<RecyclerView>(
                R.id.bottonSheetDealerEntityRV
            )?.layoutManager as LinearLayoutManager).orientation
        )
        view?.findViewById<RecyclerView>(R.id.bottonSheetDealerEntityRV)
            ?.addItemDecoration(dividerItemDecoration)

        // Starts half-open at the anchor point; setUpMap then loads the map asynchronously.
        bottomSheetBehavior.state = AnchorBottomSheetBehavior.STATE_ANCHORED
        setUpMap()
    }

    /**
     * Only the FROM_HOME mode asks for location here; other modes rely on setUpMap or the GPS
     * button.
     */
    fun permissionsLogical() {
        if (selectDealerEnum == SelectDealerEnum.FROM_HOME) {
            checkLocation()
        }
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen("SelectDealer_GDPR", "Group_Id")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads every dealer for the markers; the visible-region list arrives separately through
        // dealerList after the camera settles.
        selectDealerViewModel.getAllDealers()
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {}

    /**
     * Re-runs the search for the current camera view, used after clearing the search text; it
     * assumes the map is ready.
     */
    fun refreshData() {
        if (selectDealerEnum == SelectDealerEnum.FROM_HOME) {
            selectDealerViewModel.searchDealersByLocation(mGoogleMap!!.cameraPosition.target, mGoogleMap!!.projection.visibleRegion.latLngBounds, true, location == null)
        }
    }

    override fun observeData() {
        super.observeData()
        // The full dealer set becomes map markers and is also kept for searches by dealer id.
        observe(this, selectDealerViewModel.completeDealerList) {
            it?.let {
                dealerList = it
                locateDealers(it)
            }
        }
        // A null list empties the bottom sheet; any other list replaces its contents.
        observe(this, selectDealerViewModel.dealerList) {
            it?.let {
                addDealersToList(it)
            } ?: run {
                clearDealersList()
            }
        }

        // Country coordinates are used when no user location could be obtained, at country-level
        // zoom 5.
        observe(this, selectDealerViewModel.countryLocation) {
            it?.let {
                animateMapCamera(LatLng(it.latitude, it.longitude), 5.0f)
            }
        }

        observe(this, selectDealerViewModel.onDealerSaved) {
            activity?.finish()
        }

        // Only in FROM_NO_DEALER_EXISTS mode with a stored dealer is that dealer also marked as
        // favourite before leaving; otherwise a successful customer creation goes straight home.
        observe(this, updateAccountViewModel.onCreateCustomerOk) {
            if (it!!) {
                if (selectDealerEnum == SelectDealerEnum.FROM_NO_DEALER_EXISTS && updateAccountViewModel.getDealer() != null) {

                    getGeneralActivity()?.showLoadingDialog()

                    dealerDetailViewModel.markAsFavourite(updateAccountViewModel.getDealer()!!)
                } else {
                    selectDealerViewModel.goToHomeActivity(activity!!)
                }
            }
        }

        // Closes the loading dialog opened above whether or not the call succeeded, and navigates
        // only on success.
        observe(this, dealerDetailViewModel.favoriteDealerSuccess) { success ->

            getGeneralActivity()?.hideLoadingDialog()
            if (success != null && success) {
                selectDealerViewModel.goToHomeActivity(activity!!)
                activity?.finish()
            }
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        bottomSheetBehavior.addBottomSheetCallback(object :
            AnchorBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, oldState: Int, newState: Int) {

            }

            // Above half-open, the GPS button shrinks with the sheet: offset 0.75 gives scale
            // 0.75, fully open (1.0) gives 0.5; below 0.5 the scale is not changed.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val start = 0.5f
                if (slideOffset > start) {
                    view?.findViewById<ImageView>(R.id.selectDealerGPSFAB)?.animate()
                        ?.scaleX(1.0f - (slideOffset - start))
                        ?.scaleY(1.0f - (slideOffset - start))
                        ?.setDuration(0)
                        ?.start()
                }
            }
        })

        view?.findViewById<ImageView>(R.id.selectDealerGPSFAB)?.setOnClickListener {
            checkLocation()
        }

        // The chosen place is expected to come back through the activity result with REQUEST_CODE.
        view?.findViewById<View>(R.id.selectDealerSearchContainer)?.setOnClickListener {
            Navigator.openActivityForResult(
                activity!!,
                SearchDealerPlaceActivity::class.java,
                REQUEST_CODE
            )
        }
    }

    /**
     * Everything inside the callback needs the ready map, so markers, camera moves and searches do
     * nothing useful until it runs.
     */
    private fun setUpMap() {
        val map = childFragmentManager.findFragmentById(R.id.fragmentSelectDealerMap) as SupportMapFragment
        map.getMapAsync { googleMap ->
            mGoogleMap = googleMap
            mClusterManager = ClusterManager(context, mGoogleMap)
            mDealerMarkerRenderer = DealerMarkerRenderer(context!!, mGoogleMap!!, mClusterManager)
            mClusterManager.renderer = mDealerMarkerRenderer!!
            // Zooms to fit every item in the tapped cluster with 100 px padding; returning true
            // stops the default cluster handling.
            mClusterManager.setOnClusterClickListener { cluster ->
                val builder = LatLngBounds.builder()
                for (item in cluster.items) {
                    builder.include(item.position)
                }
                val bounds = builder.build()
                mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
                true
            }
            initializeInfoWindow(mGoogleMap!!)

            // Applies the raw night style only when the system is in night mode; day mode keeps
            // the default map style.
            val currentNightMode = context!!.resources!!.configuration!!.uiMode and Configuration.UI_MODE_NIGHT_MASK
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    // Night mode is active, we're using dark theme
                    context?.let {
                        val mapStyle = MapStyleOptions.loadRawResourceStyle(
                            it,
                            R.raw.map_night_mode
                        )
                        mGoogleMap?.setMapStyle(mapStyle)
                    }
                }
            }

            // Marker taps go through the cluster manager so it can tell clusters from single
            // dealers.
            mGoogleMap?.setOnMarkerClickListener(mClusterManager)

            // Each settled camera position triggers a new dealer search for the visible bounds.
            mGoogleMap?.setOnCameraIdleListener {
                onCameraChanged(mGoogleMap!!.cameraPosition.target, mGoogleMap!!.projection.visibleRegion.latLngBounds)
            }

            mGoogleMap?.uiSettings?.isMyLocationButtonEnabled = false

            // If location checking does not go ahead, the camera falls back to the country
            // position from getCountryInformation.
            val checkLocation = checkLocation()
            if (!checkLocation) {
                initializeCamera()
            }
        }
    }

    /**
     * Starts a fresh location request reported back through onLocationChange, and meanwhile
     * centres on the last known location.
     */
    override fun onPermissionLocationAccepted(willAskAgain: Boolean) {
        locationSeatManager.obtainCurrentLocation(activity!!, this, false, "Group_Id")
        showUserLocation()
    }

    /**
     * Opens the settings modal and then continues exactly as for normal acceptance.
     */
    override fun onPermissionLocationAcceptedInForeground(willAskAgain: Boolean) {
        startActivity(ModalParentActivity.makeIntentWithContentSection(activity!!, ModalFlowEnum.FLOW_PERMISSIONS_GO_TO_SETTINGS, "Dealers"))
        onPermissionLocationAccepted(willAskAgain)
    }

    override fun onPermissionLocationRejected(willAskAgain: Boolean) {}

    fun updateLocationFromPermissionAccepted(location: Location) {
        showUserLocation(location)
    }


    /**
     * Does nothing until the map is ready, which leaves dealerClusterList empty; onSearchPerformed
     * checks the size for that reason.
     */
    private fun locateDealers(dealers: List<DealerEntityView>) {
        if (mGoogleMap != null) {
            dealerClusterList.clear()
            for (dealerEntity in dealers) {
                val clusterItem = DealerClusterItem(LatLng(dealerEntity.dealerEntity.latitude, dealerEntity.dealerEntity.longitude), dealerEntity.dealerEntity)
                mClusterManager.addItem(clusterItem)
                dealerClusterList.add(clusterItem)
            }
            mClusterManager.cluster()
        }
    }

    /**
     * With a known location the list is ordered by distance, nearest first: dealers at 3000 m and
     * 500 m come out 500 m then 3000 m. The second key is a constant, so equal distances keep
     * their incoming order.
     */
    private fun addDealersToList(dealers: List<DealerEntityView>) {
        var dealerEntityViewList = ArrayList(dealers)
        if (location != null) {
            dealerEntityViewList.sortWith(compareBy(
                {
                    location?.distanceTo(
                        it.dealerEntity.location
                    )
                },
                { "dealerEntity" })
            )
        }
        searchAdapter.setList(dealerEntityViewList)
    }

    /**
     * Setting the flag to false after the check means later empty results never collapse the sheet
     * again.
     */
    private fun clearDealersList() {
        searchAdapter.clearList()
        if (firstTimeCollapseList) {
            bottomSheetBehavior.state = AnchorBottomSheetBehavior.STATE_COLLAPSED
        }
        firstTimeCollapseList = false
    }

    /**
     * The mode decides the action: open details, save as favourite and update the account, hand
     * the dealer back to the calling activity, or fall back to the inherited selection handling.
     */
    override fun onItemClickListener(dealerEntityView: DealerEntityView) {
        this.dealerEntityView = dealerEntityView
        when (selectDealerEnum) {
            SelectDealerEnum.FROM_HOME -> {
                getGeneralActivity()?.startActivityForResult(
                    DealerDetailActivity.newInstance(activity!!, dealerEntityView.dealerEntity),
                    DealerDetailActivity.ACTIVITY_RESULT
                )
            }
            SelectDealerEnum.FROM_NO_DEALER_EXISTS -> {
                updateAccountViewModel.addDealer(dealerEntityView.dealerEntity)
                updateAccountViewModel.updateCustomerSettings()
                selectDealerViewModel.saveFavoriteDealer(dealerEntityView.dealerEntity)
            }
            SelectDealerEnum.RETURN_DEALER_AND_NO_CHANGE_FAV -> {
                showUserLocation(dealerEntityView.dealerEntity.location)
                // The dealer is only passed back when hosted by SelectDealerActivity; in any other
                // host, this mode just moves the camera.
                if (activity is SelectDealerActivity) {
                    (activity as SelectDealerActivity).passDealerToBackActivity(dealerEntityView)
                }
            }
            else -> {
                super.dealerSelected(dealerEntityView.dealerEntity, false)
            }
        }
    }

    /**
     * Both modes search the visible bounds; only the third argument differs by mode, and the last
     * one reports whether the user location is still unknown.
     */
    fun onCameraChanged(locationAsLatLng: LatLng, latLngBounds: LatLngBounds) {
        if (selectDealerEnum == SelectDealerEnum.FROM_HOME) {
            selectDealerViewModel.searchDealersByLocation(locationAsLatLng, latLngBounds, true,  location == null)
        } else {
            selectDealerViewModel.searchDealersByLocation(locationAsLatLng, latLngBounds, false, location == null)
        }
        // Re-clusters markers for the new zoom level.
        mClusterManager.cluster()
    }

    override fun onLocationChange(location: Location) {
        showUserLocation(location)
    }

    /**
     * Reached from permission-accepted, location-check and location-change paths; the lint warning
     * about location permission is suppressed here.
     */
    @SuppressLint("MissingPermission")
    private fun showUserLocation(myLocation: Location? = null) {
        // The my-location layer is switched on only once, while the map exists and the layer is
        // off.
        if (mGoogleMap != null && !mGoogleMap!!.isMyLocationEnabled) {
            mGoogleMap?.isMyLocationEnabled = true;
        }

        if (myLocation != null) {
            this.location = myLocation
            animateMap(myLocation)
        } else {
            // Without a given location, the fused client's last known location is used; if that is
            // null, location is reset to null and the camera stays put.
            fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                this.location = location
                location?.let {
                    animateMap(it)
                }
            }
        }
    }

    /**
     * Zoom 15 centres on the user, and the adapter is refreshed so rows can use the new location.
     */
    private fun animateMap(location: Location) {
        animateMapCamera(LatLng(location.latitude, location.longitude), 15.0f)
        searchAdapter.location = location
        searchAdapter.notifyDataSetChanged()
    }

    fun initializeCamera() {
        selectDealerViewModel.getCountryInformation()
    }

    /**
     * The target is rebuilt as a new LatLng with the same coordinates before building the camera
     * update.
     */
    private fun animateMapCamera(latLng: LatLng, zoom: Float) {
        if (isFirstMovement) {
            mGoogleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latLng.latitude, latLng.longitude), zoom))
        } else {
            mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latLng.latitude, latLng.longitude), zoom))
        }

        isFirstMovement = false
    }

    /**
     * Collapses the sheet to show the map and moves to the chosen dealer or place at zoom 15.
     */
    fun onSearchPerformed(searchedDealerPlaceItem: SearchedDealerPlaceItem) {
        bottomSheetBehavior.state = AnchorBottomSheetBehavior.STATE_COLLAPSED
        animateMapCamera(
            LatLng(searchedDealerPlaceItem.latitud, searchedDealerPlaceItem.longitud),
            15.0f
        )
        // The right-hand clear icon signals that a search is active.
        view?.findViewById<TextView>(R.id.searchDealerViewTV)
            ?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_search_dealer,
                0,
                R.drawable.ic_clear,
                0
            )
        // Tapping the clear area empties the text and, only in FROM_HOME mode, searches the
        // current view again.
        view?.findViewById<View>(R.id.searchDealerViewV)?.setOnClickListener {
            clearSearchField()
            refreshData()
        }

        if (searchedDealerPlaceItem.type == SearchedDealerPlaceItem.TYPE_DEALER) {
            view?.findViewById<TextView>(R.id.searchDealerViewTV)?.text =
                searchedDealerPlaceItem.name
            val index = getDealerFromList(searchedDealerPlaceItem.id)
            // The marker exists only once the renderer has drawn that cluster item, so a dealer
            // that is still inside a cluster shows no info window.
            if (index != null && index < dealerClusterList.size && mDealerMarkerRenderer?.getMarker(dealerClusterList.get(index)) != null) {
                mDealerMarkerRenderer?.getMarker(dealerClusterList.get(index))?.showInfoWindow()
            }
        } else if (searchedDealerPlaceItem.type == SearchedDealerPlaceItem.TYPE_PLACE) {
            view?.findViewById<TextView>(R.id.searchDealerViewTV)?.text =
                searchedDealerPlaceItem.name
        }
    }

    /**
     * Returns the first index whose partnerId matches, or null when there is no match or the full
     * list has not loaded yet.
     */
    private fun getDealerFromList(id: String): Int? {
        dealerList?.let {
            it.forEachIndexed { index, element ->
                if (element.dealerEntity.partnerId == id) {
                    return index
                }
            }
        }
        return null
    }

    fun clearSearchField() {
        view?.findViewById<TextView>(R.id.searchDealerViewTV)
            ?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_dealer, 0, 0, 0)
        view?.findViewById<TextView>(R.id.searchDealerViewTV)?.text = ""
    }

    /**
     * Does nothing when the inherited dealerSelected is null.
     */
    fun markFavoriteDealer() {
        dealerSelected?.let {
            selectDealerViewModel.saveFavoriteDealer(it)
        }
    }

    /**
     * Only a GeneralActivity host can check location; any other host returns false, which makes
     * setUpMap use the country position.
     */
    fun checkLocation(): Boolean {
        val activity = getActivity()
        if (activity is GeneralActivity) {
            return activity.checkLocation(permissionUtils, locationSeatManager, this) {
                showUserLocation()
            }
        }
        return false
    }

    /**
     * Asks for high-accuracy updates on the main looper; the callback removes them after the first
     * result.
     */
    override fun gpsTurnedOn() {
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    /**
     * With GPS off, the location is cleared so the adapter shows rows without a user location.
     */
    override fun gpsTurnedOff() {
        updateMapAdapterList()
    }

    internal fun updateMapAdapterList(location: Location? = null) {
        this.location = location
        searchAdapter.location = this.location
        searchAdapter.notifyDataSetChanged()
    }

    /**
     * The callback and the receiver are released here because initResources registered them
     * against the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // fusedLocationClient is assigned in the same block as locationCallback, so this check
        // also covers the client.
        if (::locationCallback.isInitialized)
            fusedLocationClient.removeLocationUpdates(locationCallback)
        gpsStatusReceiver?.let {
            activity!!.unregisterReceiver(it)
        }
    }

}
