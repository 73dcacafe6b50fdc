/*
 * Drives the home screen: it shows the favourite vehicle's name, image and connection state, live
 * values from data-plug subscriptions, an alerts card, a notifications badge in the toolbar and a
 * horizontal slider of shortcut items. View model LiveData streams are observed in observeData.
 * Each emission of the favourite vehicle repaints the car, re-registers the dongle-signal
 * observers and checks for alerts. Alerts from the data plug or from homeViewModel.alertsMqb flow
 * into updateWarnings, which inserts, replaces or removes a WARNINGS item at slider index 0.
 * listSlider is state shared by the adapter, the warnings logic and the metrics click wiring, so
 * the adapter must be created in configureBottomList before anything notifies it.
 */
package com.cydafen.myseat.coderedesign.presentation.home

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.OnBoardingTypeEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.presentation.bookappointment.BookAppointmentActivity
import com.cydafen.myseat.coderedesign.presentation.carmanual.CarManualActivity
import com.cydafen.myseat.coderedesign.presentation.carmetrics.CarMetricsActivity
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalConsentsSeatID
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.component.CarAlertComponent
import com.cydafen.myseat.coderedesign.presentation.component.CarCapacityComponent
import com.cydafen.myseat.coderedesign.presentation.component.CarSignalsComponent
import com.cydafen.myseat.coderedesign.presentation.component.CarValueComponent
import com.cydafen.myseat.coderedesign.presentation.component.ConnectionImageComponent
import com.cydafen.myseat.coderedesign.presentation.component.ConnectionState
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.component.SeatToolbar
import com.cydafen.myseat.coderedesign.presentation.costmonitor.CostMonitorActivity
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.isEndScroll
import com.cydafen.myseat.coderedesign.presentation.extensions.isStartScroll
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.extensions.setOnSafeClickListener
import com.cydafen.myseat.coderedesign.presentation.garage.GarageActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.SignalsViewModel
import com.cydafen.myseat.coderedesign.presentation.home.adapter.HomeBottomAdapter
import com.cydafen.myseat.coderedesign.presentation.home.adapter.model.HomeItem
import com.cydafen.myseat.coderedesign.presentation.home.adapter.model.HomeItemCriticality
import com.cydafen.myseat.coderedesign.presentation.home.adapter.model.HomeItemStatus
import com.cydafen.myseat.coderedesign.presentation.home.adapter.model.HomeItemType
import com.cydafen.myseat.coderedesign.presentation.home.carstatus.AlertDetailActivity
import com.cydafen.myseat.coderedesign.presentation.home.carstatus.CarStatusActivity
import com.cydafen.myseat.coderedesign.presentation.maintenance.PredictiveMaintenanceServiceViewModel
import com.cydafen.myseat.coderedesign.presentation.mapper.ConnectionStateMapper
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.myaccount.MyAccountViewModel
import com.cydafen.myseat.coderedesign.presentation.navigation.Navigator
import com.cydafen.myseat.coderedesign.presentation.notifications.NotificationsActivity
import com.cydafen.myseat.coderedesign.presentation.notifications.NotificationsViewModel
import com.cydafen.myseat.coderedesign.presentation.onboarding.OnboardingActivity
import com.cydafen.myseat.coderedesign.presentation.utils.DateUtils
import com.cydafen.myseat.coderedesign.presentation.utils.HomeSliderShadowAnimationManager
import com.cydafen.myseat.coderedesign.presentation.utils.NumberUtils
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import com.cydafen.myseat.coderedesign.presentation.utils.WarningLightsNotificationUtils
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.database.entities.DongleMetricsEntity
import com.cydafen.myseat.database.entities.MetricsEntity
import com.cydafen.myseat.database.entities.NotificationEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.CountriesInformationManager
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.ui.activity.CarManualDownloadActivity
import com.cydafen.myseat.oldcode.ui.activity.CarManualInteractiveActivity
import com.cydafen.myseat.oldcode.ui.recyclerview.decorator.StartEndItemDecoration
import com.cydafen.myseat.oldcode.ui.view.roundedImageView.RoundedImageView
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.DimensionUtils
import com.cydafen.myseat.oldcode.utils.FeaturesByCountryUtils
import com.cydafen.myseat.oldcode.utils.ImageLoaderUtils
import com.cydafen.myseat.oldcode.utils.StringUtils
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Also serves as the listener for ModalBookAppointmentHome: a positive click leads to booking an
 * appointment, and a negative click only closes the modal.
 */
class HomeFragment : ModalFragment(), ModalBookAppointmentHome.OnModalClickListener {

    var userIconAvatarRIV: RoundedImageView? = null
    /**
     * Badge text view inside the notifications menu action view. It stays null until
     * onCreateOptionsMenu has run.
     */
    var notificationTextView: TextView? = null
    val homeViewModel: HomeViewModel by viewModel()
    val signalsViewModel: SignalsViewModel by viewModel()
    private val notificationsViewModel: NotificationsViewModel by viewModel()
    private val myAccountViewModel: MyAccountViewModel by viewModel()
    private lateinit var adapter: HomeBottomAdapter
    val textFormatterUtils: TextFormatterUtils by inject()
    val applicationUtils: com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils by inject()
    private val connectionStateMapper: ConnectionStateMapper by inject()
    /**
     * Resolved once, when the fragment is constructed. The painting code below uses it to look up
     * text by key.
     */
    private val res = ResourceManager.getInstance(activity)
    /**
     * Local copy of the latest favouriteUserVehicle emission, assigned part way through that
     * observer. Many branches read this field rather than the LiveData, so during the observer's
     * first steps the two can still differ.
     */
    var favouriteVehicle: UserVehiclesEntity? = null
    /**
     * The same list object is handed to HomeBottomAdapter, so every mutation here must be followed
     * by an adapter notify call. Index 0 holds the WARNINGS item whenever one is present.
     */
    var listSlider: MutableList<HomeItem> = mutableListOf()
    /**
     * Only its vin is kept in step with the favourite vehicle here.
     */
    var dongleMetricsEntity: DongleMetricsEntity = DongleMetricsEntity()
    /**
     * Latest alerts, used for navigation and analytics. The data-plug alert observer, observePDU
     * and updateWarnings all overwrite it.
     */
    var alertsList: List<AlertEntity> = listOf()
    var metricsEntity: MetricsEntity? = null
    /**
     * Time of the last warning-lights request, used to throttle requests in the
     * connection-timestamp observer. onResume backdates it by a full period so that the next
     * timestamp after resuming passes the check.
     */
    private var lastTimeRequestedWarningLIghts: Long = System.currentTimeMillis()
    /**
     * Every dialog in this list is dismissed and the list is emptied on each onResume.
     */
    internal val notificationDialogs = arrayListOf<AlertDialog>()

    private val homeSliderShadowAnimationManager: HomeSliderShadowAnimationManager by inject()

    private val predictiveMaintenanceServiceViewModel: PredictiveMaintenanceServiceViewModel by viewModel()
    private val warningLightsNotificationUtils: WarningLightsNotificationUtils by inject()

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Declaring an options menu makes onCreateOptionsMenu run, which builds the notifications
     * badge and the profile action.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Runs on every return to the screen. It drops stale dialogs, decides whether the home menu is
     * shown, clears live values and reloads profile, favourite car and notifications. The results
     * arrive through the observers registered in observeData.
     */
    override fun onResume() {
        super.onResume()

        for (dialog in notificationDialogs) {
            dialog.dismiss()
        }
        notificationDialogs.clear()

        // While the fragment tagged MyAccount is visible, the home menu items are not contributed.
        if (isMyAccountFragmentVisible()) {
            setHasOptionsMenu(false)
        } else {
            setHasOptionsMenu(true)
        }

        (activity as GeneralActivity).checkNetWorkConnectivity(R.id.snackBarLayout, "Home", "Home")
        // Pairs with the lockScreen calls made before navigating away from this screen.
        unlockScreen()

        // Pushes null into every displayed live value, so readings from a previous session are not
        // shown before fresh subscription data arrives.
        resetData()

        myAccountViewModel.getProfileFromDatabase()
        homeViewModel.getFavouriteCar()
        notificationsViewModel.getNotifications()

        // The loading dialog is hidden here only with a network. Otherwise it is hidden later, by
        // the favourite-vehicle observer or the showLoading observer.
        if (ApplicationUtils.isNetworkAvailable(activity)) {
            hideLoadingDialog()
        }

        homeViewModel.checkNeedStartService()

        // Uses the vehicle cached by the previous observer run, or an empty VIN when there is
        // none. checkIfHasAlerts does nothing unless the car is shown as paired and a vehicle is
        // cached.
        checkIfHasAlerts(favouriteVehicle?.vin ?: "")

        // Example with a period P: last becomes now − P, so a timestamp arriving even 1 ms later
        // gives a difference of P + 1 > P and triggers a request immediately.
        lastTimeRequestedWarningLIghts = System.currentTimeMillis() - HomeViewModel.REQUEST_WARNING_LIGHTS_PERIOD
    }

    /**
     * The order matters. configureBottomList creates the adapter, which getHomeItems then
     * notifies, and the static labels and empty metrics are painted before any data observer fills
     * them.
     */
    override fun initResources() {
        setHomeToolbar()
        paintNonVariableInfo()
        paintEmptyMetrics()
        paintUpdatedInfo()
        configureBottomList()
        homeViewModel.existsFavoriteDealer()
        getHomeItems()
    }

    /**
     * Sets up the horizontal slider. It adds edge decorations, scroll shadows and the adapter over
     * listSlider, then waits for the first layout so the items can be centred.
     */
    private fun configureBottomList() {
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        // This must be the first decoration added, because onItemResize removes decoration index 0
        // to replace the start/end margin.
        requireView().findViewById<RecyclerView>(R.id.homeAlertsRv)?.addItemDecoration(
            StartEndItemDecoration(
                resources.getDimension(R.dimen.home_standard_item_card_margin_start_end).toInt(),
                resources.getDimension(R.dimen.home_standard_item_card_margin_normal_end).toInt()
            )
        )

        requireView().findViewById<RecyclerView>(R.id.homeAlertsRv)?.layoutManager = manager
        // Edge shadows hint at more content. Each edge shadow fades out when the list is scrolled
        // to that edge and fades in otherwise.
        requireView().findViewById<RecyclerView>(R.id.homeAlertsRv)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.isStartScroll()) {
                    homeSliderShadowAnimationManager.startSimpleAnimation(
                        requireView().findViewById(R.id.recyclerShadowStart),
                        homeSliderShadowAnimationManager.startFadeOutAnimation
                    )
                } else {
                    homeSliderShadowAnimationManager.startSimpleAnimation(
                        requireView().findViewById(R.id.recyclerShadowStart),
                        homeSliderShadowAnimationManager.startFadeInAnimation
                    )
                }
                if (recyclerView.isEndScroll()) {
                    homeSliderShadowAnimationManager.startSimpleAnimation(
                        requireView().findViewById(R.id.recyclerShadowEnd),
                        homeSliderShadowAnimationManager.endFadeOutAnimation
                    )
                } else {
                    homeSliderShadowAnimationManager.startSimpleAnimation(
                        requireView().findViewById(R.id.recyclerShadowEnd),
                        homeSliderShadowAnimationManager.endFadeInAnimation
                    )
                }
            }
        })
        // The adapter wraps listSlider itself, so later edits to the list show after a notify
        // call.
        adapter = HomeBottomAdapter(listSlider)
        requireView().findViewById<RecyclerView>(R.id.homeAlertsRv).adapter = adapter
        // Item width is only known after layout, so centring waits for a global-layout pass.
        observeRecyclerLayout(requireView().findViewById(R.id.homeAlertsRv))

        notificationsViewModel.getNotifications()

        // Stored in a field, but never read in this class.
        metricsEntity = CountriesInformationManager.getMetrics()
    }

    /**
     * The listener removes itself inside the let block. If the recycler has no adapter yet, it
     * stays registered and tries again on the next layout pass.
     */
    private fun observeRecyclerLayout(recycler: RecyclerView) {
        recycler.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recycler.adapter?.let {
                    if (it is HomeBottomAdapter) {
                        onItemResize(it.getItemSize())
                    }
                    recycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * Rebuilds the slider from scratch. The MAINTENANCE item is added only when the
     * func_maintenance feature is enabled, so the slider holds four items with it and three
     * without. A WARNINGS item may later be inserted at index 0.
     */
    private fun getHomeItems() {
        listSlider.clear()
        if (FeaturesByCountryUtils.checkFeature("func_maintenance")) {
            listSlider.add(
                HomeItem(HomeItemType.MAINTENANCE, getResString("myseat_newci_home_submenu_maintenance"), listener = {
                    MaintenanceItemAction(this).invoke()
                }, icon = R.drawable.ic_maintenance_home)
            )
        }
        // Initial listener only. setMetricsNavigationClick replaces it once pairing is known.
        listSlider.add(
            HomeItem(HomeItemType.STATISTICS, getResString("myseat_newci_home_submenu_statistics"), listener = {
                bottomItemNavigation(::navigateToMetricsScreen)
            }, icon = R.drawable.ic_statistics_home)
        )
        // Passes true so the action runs even without a vehicle. navigateToCostMonitorScreen then
        // shows the booking modal for that case.
        listSlider.add(
            HomeItem(HomeItemType.COST_MONITOR, getResString("myseat_newci_home_submenu_costmonitor"), listener = {
                bottomItemNavigation(::navigateToCostMonitorScreen, true)
            }, icon = R.drawable.ic_expenses_home)
        )
        // The lambda reads favouriteVehicle when clicked, not when the item is built, so it always
        // uses the current vehicle.
        listSlider.add(
            HomeItem(HomeItemType.CAR_MANUAL, getResString("myseat_newci_home_submenu_carmanual"), listener = {
                bottomItemNavigation({ openManual(favouriteVehicle) })
            }, icon = R.drawable.ic_manual_home)
        )
        adapter.notifyDataSetChanged()
    }

    /**
     * Guards slider actions behind having a favourite vehicle. Without one, ModalParentActivity
     * opens instead, unless the call comes from the cost monitor item, which handles the no-car
     * case itself.
     */
    internal fun bottomItemNavigation(action: () -> Unit, isFromCostMonitor: Boolean = false){
        if (favouriteVehicle == null && !isFromCostMonitor) {
            Navigator.openActivity(activity!!, ModalParentActivity::class.java)
        } else {
            action()
        }
    }

    /**
     * Click handler of the WARNINGS slider item. Without a favourite vehicle it locks the screen
     * and opens ModalParentActivity.
     */
    private fun maintenanceAlertListener(){
        if (favouriteVehicle != null){
            // Non-PQ cars whose warning-lights scope is still pending go through the consent flow
            // first (request code WARNING_REQUEST_CODE). All other paired cars open the alerts
            // directly.
            if (favouriteVehicle?.isVinPq == false) {
                // A null value falls into the else branch and opens the alerts directly.
                when (homeViewModel.showScopesWarningLights.value) {
                    true -> {
                        activity!!.startActivityForResult(
                            ModalParentActivity.makeIntentWithConsent(
                                context!!,
                                ModalFlowEnum.FLOW_CONSENT,
                                "WarningLights"
                            ), ModalConsentsSeatID.WARNING_REQUEST_CODE
                        )
                    }
                    else ->{
                        navigateToAlerts()
                    }
                }
            } else {
                navigateToAlerts()
            }
        } else {
            lockScreen()
            Navigator.openActivity(
                activity = activity!!,
                clazz = ModalParentActivity::class.java
            )
        }
    }

    /**
     * Puts the toolbar logo in place and passes the host GeneralActivity to the toolbar options.
     */
    private fun setHomeToolbar() {
        requireView().findViewById<SeatToolbar>(R.id.seatToolbar)
            .setImageInToolbar(ContextCompat.getDrawable(activity!!, R.drawable.ic_seat_toolbar))
        requireView().findViewById<SeatToolbar>(R.id.seatToolbar).setOptions(activity as GeneralActivity, null, false)
    }

    /**
     * Each LiveData observed with this fragment as owner has its observers removed first, so
     * repeated calls do not stack duplicate observers. The streams observed with
     * viewLifecycleOwner are tied to the current view instead.
     */
    override fun observeData() {
        super.observeData()

        myAccountViewModel.userEntity.removeObservers(this)
        observe(this, myAccountViewModel.userEntity) {
            // A null avatar leaves the current image untouched.
            if (it?.avatar != null) {
                userIconAvatarRIV?.setImageBitmap(ImageLoaderUtils.convertBase64ToBitmap(it.avatar))
            }
        }

        homeViewModel.showScopesPopup.removeObservers(this)
        // MQB and PQ/NO_CAR accounts open different consent flows with distinct request codes
        // (SEAT_ID_WARNING_REQUEST_CODE and SEAT_ID_REQUEST_CODE). Because the call goes through
        // the activity, the result is delivered to the activity and not to this fragment.
        observe(this, homeViewModel.showScopesPopup) {
            // Null or any other string starts no consent flow.
            if (it != null) {
                when (it) {
                    "MQB" -> {
                        activity!!.startActivityForResult(
                            ModalParentActivity.makeIntentWithConsent(
                                context!!,
                                ModalFlowEnum.FLOW_CONSENT,
                                "SeatID_Warning"
                            ), ModalConsentsSeatID.SEAT_ID_WARNING_REQUEST_CODE
                        )
                    }
                    "PQ", "NO_CAR" -> {
                        activity!!.startActivityForResult(
                            ModalParentActivity.makeIntentWithConsent(
                                context!!,
                                ModalFlowEnum.FLOW_CONSENT,
                                "SeatID"
                            ), ModalConsentsSeatID.SEAT_ID_REQUEST_CODE
                        )
                    }
                }
            }
        }

        homeViewModel.showScopesWarningLights.removeObservers(this)
        // Acts only for a cached non-PQ favourite vehicle. A true value on a paired car with no
        // known alerts shows the consents card. Any other case recomputes warnings from the view
        // model and refreshes notifications.
        observe(this, homeViewModel.showScopesWarningLights) {
            if (favouriteVehicle != null && favouriteVehicle?.isVinPq == false && it != null) {
                if (it && requireView().findViewById<ConnectionImageComponent>(R.id.homeCarCIC)
                        .isCarPaired() && alertsList.isEmpty()) {
                    showCarStatusConsents()
                } else {
                    updateWarnings(null)
                    notificationsViewModel.getNotifications()
                }
            }
        }

        homeViewModel.favouriteUserVehicle.removeObservers(this)
        // Central reaction to a favourite-vehicle change. In order, it clears values, checks
        // pairing, decides whether the token must be decoded, loads stored signals, caches the
        // vehicle and its VIN, requests a missing tma model, re-registers signal observers and
        // repaints.
        observe(this, homeViewModel.favouriteUserVehicle) {
            resetData()
            if (it != null && it.vin != null) {
                homeViewModel.hasVehicleBeenPaired(it.vin!!)
            }
            val timeCancelledScopes = SharedPreferencesManager.getLongValue(
                "DATE_SCOPES_CANCELLED",
                -1L
            )
            // −1 means no cancellation time is stored, so decodeToken(true) runs. A value of 0
            // skips decoding entirely. Any other stored time triggers decodeToken() only when
            // DateUtils reports it is not in the current month.
            if (timeCancelledScopes == -1L) {
                homeViewModel.decodeToken(true)
            } else if (timeCancelledScopes != 0L && !DateUtils.checkIsSameMonth(
                    timeCancelledScopes
                )
            ) {
                homeViewModel.decodeToken()
            }
            if (it != null) {
                signalsViewModel.getSignalsStored(it)
            }
            // Assigned before paintCarInfoWithNull, because paintCarInfo calls checkIfHasAlerts,
            // which reads this field.
            favouriteVehicle = it
            ApplicationUtils.setFavouriteVin(favouriteVehicle?.vin)
            dongleMetricsEntity.vin = favouriteVehicle?.vin
            // The result comes back through isTmaNotNull, which fills the cached vehicle's
            // tmaModel.
            if (it != null && favouriteVehicle?.tmaModel == null) {
                homeViewModel.getTmaIfNull()
            }
            // Both helpers remove their earlier observers first, so each vehicle change leaves a
            // single set registered.
            observeConnectedSignal()
            observeDongleSignals()
            paintCarInfoWithNull(it)
            paintUpdatedInfo()
            hideLoadingDialog()
        }

        homeViewModel.isTmaNotNull.removeObservers(this)
        // Copies the stored favourite tma into the cached vehicle only when the flag is true and
        // the model is still missing.
        observe(this, homeViewModel.isTmaNotNull) {
            if (homeViewModel.isTmaNotNull.value!!) {
                if (favouriteVehicle?.tmaModel == null) {
                    favouriteVehicle?.tmaModel = ApplicationUtils.getFavouriteVehicleTma()
                }
            }
        }

        homeViewModel.existsFavDealer.removeObservers(this)
        // Only an explicit false opens the modal about the missing favourite dealer. Null and true
        // do nothing.
        observe(this, homeViewModel.existsFavDealer) {
            if (it != null && !it)
                homeViewModel.startModalFavDealerDoesntExists(activity!!)
        }

        homeViewModel.warningLightsLiveData.removeObservers(this)
        // Each non-null warning-lights result becomes a system notification.
        homeViewModel.warningLightsLiveData.observe(this, Observer {
            it?.let {
                warningLightsNotificationUtils.sendNotification(it)
            }
        })

        homeViewModel.alertNotificationLiveData.removeObservers(this)
        // A new alert notification triggers a reload. The listNotications observer then repaints
        // the badge.
        homeViewModel.alertNotificationLiveData.observe(viewLifecycleOwner, Observer<Any?> {
            notificationsViewModel.getNotifications()
        })

        predictiveMaintenanceServiceViewModel.maintenanceServiceLiveData.removeObservers(this)
        // A non-null maintenance result marks maintenance as a soft alert. The alert card text
        // changes only when no WARNINGS card already occupies it. The MAINTENANCE item turns into
        // a soft alert whose listener does nothing.
        predictiveMaintenanceServiceViewModel.maintenanceServiceLiveData.observe(
            viewLifecycleOwner, Observer {
                it?.let {_ ->
                    if (!hasCarStatusAlertsCard()) {
                        requireView().findViewById<CarAlertComponent>(R.id.homeCarAlertComponent).setAlerts(
                            res.getString("myseat_predictive_maintenance_car_alert_text"),
                            HomeItemCriticality.SOFT
                        )
                    }
                    listSlider.firstOrNull { item -> item.type == HomeItemType.MAINTENANCE }?.let { maintenance ->
                        maintenance.status = HomeItemStatus.Alert(HomeItemCriticality.SOFT)
                        maintenance.listener = {}
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        )

        // Null metrics clear the three signal values. Otherwise consumption, speed and trips are
        // written to the signals card.
        homeViewModel.carMetrics.observe(viewLifecycleOwner, Observer {
            it?.let { metric ->
                requireView().findViewById<CarSignalsComponent>(R.id.homeCarSignalsComponent)
                    .setValueAverageConsumption(NumberUtils.formatDoubleToString(metric.averageConsumption.toDouble(), 1))
                requireView().findViewById<CarSignalsComponent>(R.id.homeCarSignalsComponent)
                    .setValueAverageSpeed(metric.averageSpeed.toString())
                requireView().findViewById<CarSignalsComponent>(R.id.homeCarSignalsComponent)
                    .setValueKms(metric.totalTrips.toString())
            } ?: kotlin.run { paintEmptyMetrics() }
        })

        homeViewModel.showError.observe(viewLifecycleOwner, Observer<Any?> { })
        // Mirrors the view model's loading flag onto the loading dialog.
        homeViewModel.showLoading.observe(viewLifecycleOwner, Observer {
            if (it) {
                showLoadingDialog(false)
            } else {
                hideLoadingDialog()
            }
        })

        // Metrics navigation is allowed when either this flag or the stored vehicle says it is
        // paired. Dashboard metrics are loaded only when the flag is true.
        homeViewModel.hasBeenPaired.observe(viewLifecycleOwner, Observer {
            if (it) {
                homeViewModel.getDashboardMetrics()
            } else {
                paintEmptyMetrics()
            }
            setMetricsNavigationClick(it || homeViewModel.favouriteUserVehicle.value?.isPaired == true)
        })
    }

    /**
     * One decision drives both the signals card click and the STATISTICS slider item, so both open
     * metrics or both show the booking modal of type METRICS.
     */
    private fun setMetricsNavigationClick(canNavigateToMetrics: Boolean) {
        var item = listSlider.firstOrNull { item -> item.type == HomeItemType.STATISTICS }
        val index = listSlider.indexOf(item)

        if (canNavigateToMetrics) {
            requireView().findViewById<CarSignalsComponent>(R.id.homeCarSignalsComponent)
                .setOnClickListener { navigateToMetricsScreen() }
            item?.let { it.listener = { navigateToMetricsScreen() } }
        } else {
            requireView().findViewById<CarSignalsComponent>(R.id.homeCarSignalsComponent)
                .setOnClickListener { showBookAppointmentModal(ModalBookAppointmentHome.ModalBookAppointmentType.METRICS) }
            item?.let { it.listener = { showBookAppointmentModal(ModalBookAppointmentHome.ModalBookAppointmentType.METRICS) } }
        }

        adapter.notifyItemChanged(index)
    }

    /**
     * Pushes null into each of the six live value setters. onResume, the vehicle observer and the
     * empty state all call this before new readings arrive.
     */
    private fun resetData() {
        addFuelLiters(null)
        addAverage(null)
        addOdometer(null)
        addFuelPercentage(null)
        addAutonomy(null)
        addAverageSpeed(null)
    }

    /**
     * Repaints the car from the LiveData value, not the cached field, whenever the connected VIN
     * changes.
     */
    private fun observeConnectedSignal() {
        signalsViewModel.dataPlugManager.dataPlugView.vinCarConnected.removeObservers(this)
        observe(this, signalsViewModel.dataPlugManager.dataPlugView.vinCarConnected) {
            Log.d("UPDATE CONNECTED", signalsViewModel.dataPlugManager.dataPlugView.vinCarConnected.value.toString())
            paintCarInfoWithNull(homeViewModel.favouriteUserVehicle.value)
        }
    }

    /**
     * Wires every data-plug subscription to its display setter, along with alerts and
     * notifications. It is called from both the vehicle observer and paintCarInfo, so each
     * stream's observers are removed before being added again.
     */
    private fun observeDongleSignals() {
        observePDU()
        signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedFuelLevel.removeObservers(
            this
        )
        observe(
            this,
            signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedFuelLevel
        ) { subscriptionData ->
            addFuelLiters(subscriptionData?.value)
        }

        signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedAverageSpeed.removeObservers(
            this
        )
        observe(
            this,
            signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedAverageSpeed
        ) {
            addAverageSpeed(it)
        }

        signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedFuelConsumption.removeObservers(
            this
        )
        observe(
            this,
            signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedFuelConsumption
        ) { subscriptionData ->
            addAverage(subscriptionData?.value)
        }

        signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedOdometer.removeObservers(
            this
        )
        observe(
            this,
            signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedOdometer
        ) { subscriptionData ->
            addOdometer(subscriptionData?.value)
        }

        signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.timestampLastConnection.removeObservers(this)
        observe(
            this,
            signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.timestampLastConnection
        ) {
            Log.e("LOG_DONGLE", "TIMESTAMP")
            // While the car is shown as connected, each timestamp may request warning lights. The
            // throttle makes this happen at most once per REQUEST_WARNING_LIGHTS_PERIOD; for
            // example, two timestamps 1 second apart produce only one request when the period is
            // longer. When not connected, the process is reset.
            if (requireView().findViewById<ConnectionImageComponent>(R.id.homeCarCIC).isCarConnected()
            ) {
                val status = signalsViewModel.dataPlugManager.isConnectedAndAuthenticated()
                favouriteVehicle?.run {
                    if (System.currentTimeMillis() - lastTimeRequestedWarningLIghts > HomeViewModel.REQUEST_WARNING_LIGHTS_PERIOD) {
                        lastTimeRequestedWarningLIghts = System.currentTimeMillis()
                        homeViewModel.requestWarningLights(this, status)
                    }
                }
            } else {
                homeViewModel.resetWarningLightsProcess()
            }
        }

        signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedAutonomy.removeObservers(
            this
        )
        observe(
            this,
            signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedAutonomy
        ) { subscriptionData ->
            addAutonomy(subscriptionData?.value)
        }

        signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedFuelPercentage.removeObservers(
            this
        )
        observe(
            this,
            signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedFuelPercentage
        ) {
            // Unlike the other values, a null reading is not forwarded here, so the last
            // percentage stays on screen.
            it?.value?.let { value -> addFuelPercentage(value) }
        }

        notificationsViewModel.listNotications.removeObservers(this)
        // Null clears the badge. With a vehicle, only its notifications count; without one, every
        // notification counts. Example: 5 notifications, 3 for this VIN of which 1 is unread, give
        // a badge of 1.
        observe(this, notificationsViewModel.listNotications) { notificationsToList ->
            if (notificationsToList == null) {
                paintNumberNotifications(null)
            } else {
                favouriteVehicle?.run {
                    val countNotif = notificationsToList.filter { it.vinCar == this.vin }
                    paintNumberNotifications(getNumberNotifNotRead(countNotif))
                } ?: kotlin.run {
                    paintNumberNotifications(getNumberNotifNotRead(notificationsToList))
                }
            }
        }

        signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionAlerts.removeObservers(this)
        observe(
            this,
            signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionAlerts
        ) { alertEntities ->
            Log.e("LOG_DONGLE", "UPDATE ALERTS " + signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionAlerts.value)
            // A null emission empties the cached list before the warnings are recomputed.
            alertsList = alertEntities?.toList() ?: emptyList()
            updateWarnings(alertEntities)
        }
    }

    /**
     * Counts the entries whose isRead is false. An empty list gives 0, and the result is never
     * null despite the nullable type.
     */
    private fun getNumberNotifNotRead(notifications: List<NotificationEntity>): Int? {
        var countNotifNotRead = 0
        for (notif in notifications) {
            if (!notif.isRead) {
                countNotifNotRead += 1
            }
        }
        return countNotifNotRead
    }

    /**
     * Drops the favourite-vehicle observers. observeData registers them again before they are used
     * next.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideLoadingDialog()
        Log.d("ON DESTROY", "ON DESTROY")
        homeViewModel.favouriteUserVehicle.removeObservers(this)
    }

    /**
     * Drops this fragment's observers on signalsViewModel. They return only when
     * observeConnectedSignal or observeDongleSignals run again, from the vehicle observer or
     * paintCarInfo.
     */
    override fun onPause() {
        super.onPause()
        Log.d("ON PAUSE", "ON PAUSE")
        hideLoadingDialog()
        signalsViewModel.removeAllObservers(this)
    }

    /**
     * Recomputes the alerts card, the WARNINGS slider item and the badge. A non-null alertsMqb
     * value takes precedence over the argument. Example: alertsMqb holds 2 entries and the
     * argument is null, so 2 warnings are used. With both null, the OK card is shown and the item
     * is removed.
     */
    private fun updateWarnings(alerts: List<AlertEntity>?) {
        homeViewModel.favouriteUserVehicle.value?.let { favVehicle ->
            val warnings = homeViewModel.alertsMqb.value ?: alerts
            // Null leaves the cached alerts as they were.
            warnings?.let { alertsList = it }

            // Warnings count only when there is at least one and the car is shown as paired.
            if (isShowWarnings(warnings)) {
                val criticality = homeViewModel.getCriticality(warnings)

                val warningItem = HomeItem(HomeItemType.WARNINGS, getResString("myseat_newci_home_submenu_carstatus_carissues"),  HomeItemStatus.Alert(criticality), { maintenanceAlertListener() })

                // The slider item appears only when some warning belongs to the favourite VIN.
                // Warnings for other cars still change the card message.
                val hasWarnings = warnings?.any { warn -> warn.vinCar == favouriteVehicle?.vin }
                if (hasWarnings != null) {
                    if (hasWarnings) {
                        if (hasCarStatusAlertsCard()) {
                            // Replaces the existing item in place so the slider does not gain a
                            // second WARNINGS entry.
                            listSlider[0] = warningItem
                        } else {
                            listSlider.add(0, warningItem)
                        }
                        adapter.notifyDataSetChanged()
                    } else {
                        removeWarningItem(favVehicle)
                    }
                } else {
                    removeWarningItem(favVehicle)
                }

                // The message counts every warning, including those for other VINs.
                var message =  StringUtils.getStringWithValue("myseat_newci_home_text_car_alert_warning",
                warnings?.size?.toString() ?: "null", res)

                notificationsViewModel.getNotifications()
                // Reads whatever notification list is currently held and counts this VIN's unread
                // entries.
                notificationsViewModel.listNotications.value?.let { notifications ->
                    val notificationsUnread = notifications.filter { it.vinCar == favVehicle.vin && !it.isRead}
                    paintNumberNotifications(notificationsUnread.size)
                }

                requireView().findViewById<CarAlertComponent>(R.id.homeCarAlertComponent).setAlerts(
                    message,
                    criticality = criticality
                )

            } else {
                requireView().findViewById<CarAlertComponent>(R.id.homeCarAlertComponent).setAlerts(
                    res.getString("myseat_newci_home_text_car_alert_ok"),
                    isConnected = requireView().findViewById<ConnectionImageComponent>(R.id.homeCarCIC)
                        .isCarConnected()
                )

                removeWarningItem(favVehicle)
            }

            // Screen analytics are sent only when a warning list exists, and the screen is chosen
            // by connectivity and warnings.
            warnings?.let { warnings ->
                Log.d("HOMECAR", "WARNINGS: $warnings")
                generalActivity?.trackScreen(
                    getSeatAnalyticsScreenByConnectivity(
                        homeViewModel.favouriteUserVehicle.value, warnings
                    )
                )
            }

        } ?: run {
            // No favourite vehicle: show the OK state, drop the WARNINGS item and zero the badge.
            requireView().findViewById<CarAlertComponent>(R.id.homeCarAlertComponent).setAlerts(
                res.getString("myseat_newci_home_text_car_alert_ok"),
                isConnected = requireView().findViewById<ConnectionImageComponent>(R.id.homeCarCIC)
                    .isCarConnected()
            )
            removeWarningItem(null)
            paintNumberNotifications(0)
        }
    }

    /**
     * Removes the warning item if it exists, or shows the missing consents alert instead.
     */
    private fun removeWarningItem(userVehicleLD: UserVehiclesEntity?){
        if (hasCarStatusAlertsCard()) {
            // For a non-PQ vehicle lacking the warning-lights token scope, the card is kept and
            // its text becomes the no-consents message, so the item stays in the slider.
            if (userVehicleLD != null && userVehicleLD.isVinPq == false && !homeViewModel.hasAccessTokenScopeWarningLights()) {
                requireView().findViewById<CarAlertComponent>(R.id.homeCarAlertComponent).setAlerts(
                    getResString("myseat_newci_no_consents_accepted"),
                    HomeItemCriticality.SOFT
                )
            } else {
                // Index 0 is assumed, because every WARNINGS item is inserted at position 0.
                listSlider.removeAt(0)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * @return show warnings value
     */
    private fun isShowWarnings(warnings: List<AlertEntity>?): Boolean =
        warnings?.isNotEmpty() == true && requireView().findViewById<ConnectionImageComponent>(R.id.homeCarCIC).isCarPaired()

    /**
     * @return true if there is a car Status alert card, false if not
     */
    private fun hasCarStatusAlertsCard(): Boolean =
        listSlider.any { item -> item.type == HomeItemType.WARNINGS && item.status is HomeItemStatus.Alert }

    /**
     * Paints the car info, or the empty state when there is no vehicle.
     */
    private fun paintCarInfoWithNull(userVehiclesEntity: UserVehiclesEntity?) {
        // A null vehicle paints the empty state and tracks the Home_Empty screen. Otherwise the
        // full car info is painted.
        if (userVehiclesEntity == null) {
            paintEmptyState()
            Log.d("HOMECAR", "WITH NULL: ${SeatAnalyticsScreen("Home_Empty", "Home")}")
            generalActivity?.trackScreen(SeatAnalyticsScreen("Home_Empty", "Home"))
        } else {
            paintCarInfo(userVehiclesEntity)
        }
    }

    /**
     * Actions when selecting on the buttons
     */
    override fun onClickImplementation() {
        // The connect button starts pairing for an existing stored car, passing its entity view.
        // With no car it opens the default ModalParentActivity flow.
        super.onClickImplementation()
        requireView().findViewById<SeatButtonOrange>(R.id.homeCarConnectBt)
            .setOnSafeClickListener {
                if (homeViewModel.favouriteUserVehicle.value != null) {
                    startActivity(
                        ModalParentActivity.makeIntent(
                            activity!!,
                            ModalFlowEnum.FLOW_PAIR_EXISTED_CAR,
                            homeViewModel.getUserVehicleEntityView()
                        )
                    )
                } else {
                    Navigator.openActivity(
                        activity = activity!!,
                        clazz = ModalParentActivity::class.java
                    )
                }
            }

        // The garage link and the car image both open the garage.
        requireView().findViewById<LinearLayout>(R.id.homeCarGarageLl).setOnClickListener { navigateToGarage() }

        requireView().findViewById<ImageView>(R.id.homeCarIv).setOnClickListener {
            navigateToGarage()
        }
    }

    private fun navigateToGarage() {
        Navigator.openActivity(
            activity = activity!!,
            clazz = GarageActivity::class.java
        )
    }

    /**
     * Paints the static labels.
     */
    private fun paintNonVariableInfo() {
        // The second argument of getTextOrDefault is the bundled string resource, used as the
        // fallback text.
        requireView().findViewById<CarValueComponent>(R.id.componentCarValueAvgConsume)
            .setDescription(res.getTextOrDefault("myseat_home_average_consumption_text", getString(R.string.home_average_consumption_text)))
        requireView().findViewById<CarValueComponent>(R.id.componentCarValueAvgConsume)
            .setMeasure(getResString("myseat_newci_home_text_carmetrics1"))
        requireView().findViewById<CarValueComponent>(R.id.componentCarValueTotalTrips)
            .setDescription(res.getTextOrDefault("myseat_home_trips_text", getString(R.string.home_trips_text)))
        requireView().findViewById<CarValueComponent>(R.id.componentCarValueAverageSpeed)
            .setDescription(res.getTextOrDefault("myseat_home_average_speed_text", getString(R.string.home_average_speed_text)))
        requireView().findViewById<CarValueComponent>(R.id.componentCarValueAverageSpeed)
            .setMeasure(getResString("myseat_newci_home_text_carmetrics4"))
        requireView().findViewById<SeatButtonOrange>(R.id.homeCarConnectBt)
            .text = res.getText("myseat_newci_home_button_connect")
        requireView().findViewById<CarCapacityComponent>(R.id.homeCarCapacity).setDescription(
            res.getText("myseat_newci_home_text_car_cruising_range")
        )
        // Starts in the OK, not-connected state until vehicle data repaints it.
        requireView().findViewById<CarAlertComponent>(R.id.homeCarAlertComponent).setAlerts(
            res.getString("myseat_newci_home_text_car_alert_ok"),
            isConnected = false
        )
    }

    /**
     * Empty strings blank the three signal values rather than showing zeros.
     */
    private fun paintEmptyMetrics() {
        requireView().findViewById<CarSignalsComponent>(R.id.homeCarSignalsComponent)
            .setValueAverageConsumption("")
        requireView().findViewById<CarSignalsComponent>(R.id.homeCarSignalsComponent)
            .setValueAverageSpeed("")
        requireView().findViewById<CarSignalsComponent>(R.id.homeCarSignalsComponent)
            .setValueKms("")
    }

    /**
     * Paints the no car screen with the unpaired state.
     */
    private fun paintEmptyState() {
        // Clears data-plug alerts and live values, shows the placeholder car and unpaired state,
        // then calls updateWarnings(null). With no favourite vehicle, that call resets the card
        // and zeroes the badge.
        signalsViewModel.resetDataPlugAlerts()

        resetData()

        requireView().findViewById<TextView>(R.id.homeCarNameTv).text =
            res.getText("myseat_newci_home_text_carname_empty")
        activity?.let {
            Glide.with(it).load(R.drawable.car_empty)
                .into(requireView().findViewById<ImageView>(R.id.homeCarIv))
        }
        requireView().findViewById<ConnectionImageComponent>(R.id.homeCarCIC)
            .setConnectionState(ConnectionState.UNPAIRED)
        requireView().findViewById<CarValueComponent>(R.id.componentCarValueAvgConsume)
            .setValue("")
        requireView().findViewById<CarValueComponent>(R.id.componentCarValueTotalTrips)
            .setValue("")
        requireView().findViewById<CarValueComponent>(R.id.componentCarValueAverageSpeed)
            .setValue("")
        updateWarnings(null)
    }

    private fun paintCarInfo(userVehiclesEntity: UserVehiclesEntity) {
        // A missing name is replaced by a default built from the model and saved back, so the next
        // paint uses the stored name.
        if (userVehiclesEntity.carName.isNullOrEmpty()) {
            val carName =
                textFormatterUtils.getDefaultVehicleName(
                    resourceManager = res,
                    vehicleModel = userVehiclesEntity.model
                )
            requireView().findViewById<TextView>(R.id.homeCarNameTv).text = carName
            homeViewModel.saveCarName(userVehiclesEntity, carName)
            Log.d("paintCar", "saveName")
        } else {
            requireView().findViewById<TextView>(R.id.homeCarNameTv).text =
                userVehiclesEntity.carName
        }

        // calculate car image width on screen to be able to use the parametrizable images.
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // The full screen width in pixels sizes the render. For example, a screen 1080 px wide
        // loads renderUrl followed by ?&wid=1080.
        val carImageWidth = metrics.widthPixels

        // A literal "null" string, matched case-sensitively, counts as no render URL, the same as
        // null or empty.
        if (userVehiclesEntity.renderUrl.isNullOrEmpty() || userVehiclesEntity.renderUrl.equals(
                "null",
                false
            )
        ) {
            Glide.with(requireContext()).load(R.drawable.car_empty)
                .into(requireView().findViewById<ImageView>(R.id.homeCarIv))
        } else {
            Glide.with(requireContext()).load("${userVehiclesEntity.renderUrl}?&wid=$carImageWidth")
                .into(requireView().findViewById<ImageView>(R.id.homeCarIv))
        }

        // The state combines the stored vehicle with the VIN currently connected through the data
        // plug.
        val connectionState = connectionStateMapper.reverseMap(
            userVehiclesEntity.getUserVehicleEntityState(
                signalsViewModel.getVinConnectInDataPlugCar()
            )
        )

        // Runs before setConnectionState. It therefore compares the previously shown connected
        // state with the new disconnected one, and calls updateBEData when the car has just
        // dropped.
        if (requireView().findViewById<ConnectionImageComponent>(R.id.homeCarCIC)
                .isCarConnected() && connectionState == ConnectionState.PAIRED_DISCONNECTED) {
            updateBEData()
        }

        if (connectionState == ConnectionState.PAIRED_CONNECTED || connectionState == ConnectionState.PAIRED_DISCONNECTED) {
            // postValue delivers asynchronously. The hasBeenPaired observer then loads dashboard
            // metrics and enables metrics navigation.
            homeViewModel.hasBeenPaired.postValue(true)
        }
        requireView().findViewById<ConnectionImageComponent>(R.id.homeCarCIC)
            .setConnectionState(connectionState)
        requireView().findViewById<CarSignalsComponent>(R.id.homeCarSignalsComponent)
            .setPaired(connectionState == ConnectionState.PAIRED_CONNECTED || connectionState == ConnectionState.PAIRED_DISCONNECTED)

        requireView().findViewById<CarAlertComponent>(R.id.homeCarAlertComponent).setAlerts(
            res.getString("myseat_newci_home_text_car_alert_ok"),
            isConnected = requireView().findViewById<ConnectionImageComponent>(R.id.homeCarCIC)
                .isCarConnected()
        )

        // Checked after setConnectionState, so this reflects the new state. Paired cars get the
        // signal observers and an alert check; others get their warnings reset.
        if (!requireView().findViewById<ConnectionImageComponent>(R.id.homeCarCIC).isCarPaired()) {
            updateWarnings(null)
        } else {
            observeDongleSignals()
            checkIfHasAlerts(favouriteVehicle?.vin ?: "")
            if (!userVehiclesEntity.isVinPq){
                // Set only for non-PQ vehicles.
                homeViewModel.isConnected = true
            }
        }
        updateCustomerConsents()
        Log.d("HOMECAR", "WITH CAR: ${getSeatAnalyticsScreenByConnectivity(userVehiclesEntity)}")
        generalActivity?.trackScreen(getSeatAnalyticsScreenByConnectivity(userVehiclesEntity))
    }

    /**
     * A paired favourite shows the capacity and alert components. Otherwise only the connect
     * button is visible.
     */
    private fun paintUpdatedInfo() {
        when {
            isPaired() -> {
                requireView().findViewById<CarCapacityComponent>(R.id.homeCarCapacity).isVisible =
                    true
                requireView().findViewById<CarAlertComponent>(R.id.homeCarAlertComponent).isVisible =
                    true
                requireView().findViewById<SeatButtonOrange>(R.id.homeCarConnectBt).isVisible =
                    false
            }
            else -> {
                requireView().findViewById<CarCapacityComponent>(R.id.homeCarCapacity).isVisible =
                    false
                requireView().findViewById<CarAlertComponent>(R.id.homeCarAlertComponent).isVisible =
                    false
                requireView().findViewById<SeatButtonOrange>(R.id.homeCarConnectBt).isVisible = true
            }
        }
    }

    /**
     * Returns true if paired with a vehicle, or false if not.
     */
    private fun isPaired(): Boolean {
        // No vehicle, or a null isPaired, counts as unpaired.
        return homeViewModel.favouriteUserVehicle.value?.isPaired ?: false
    }

    /**
     * Inflates the home menu and wires both action views. The notifications screen opens with the
     * favourite vehicle, or in its no-car variant, and its result goes to the activity.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_home, menu)
        super.onCreateOptionsMenu(menu, inflater)

        val notificationActionView = menu.findItem(R.id.itemMenuNotif)!!.actionView
        notificationTextView = notificationActionView?.findViewById<View>(R.id.layoutBubbleTv) as TextView

        notificationActionView.setOnClickListener {
            if (favouriteVehicle != null) {
                activity!!.startActivityForResult(
                    NotificationsActivity.makeIntent(context!!, favouriteVehicle),
                    NotificationsActivity.ACTIVITY_RESULT
                )
            } else {
                activity!!.startActivityForResult(
                    NotificationsActivity.makeIntentNoCar(context!!),
                    NotificationsActivity.ACTIVITY_RESULT
                )
            }
        }

        // The profile action view opens the account screen over home.
        menu.findItem(R.id.itemMenuProfile).actionView!!.setOnClickListener(MyAccountClickListener(this))
    }

    /**
     * Navigates to the alert detail screen when there is a single alert, or to the car status screen
     */
    private fun navigateToAlerts(){
        // A copy is made because the intent builders take an ArrayList.
        val mqbAlertsList = ArrayList<AlertEntity>()
        mqbAlertsList.addAll(alertsList)

        // Exactly one alert opens its detail by code. Zero or several alerts open the car status
        // list.
        if (mqbAlertsList.size == 1){
            startActivity(
                AlertDetailActivity.makeIntent(
                    context!!,
                    mqbAlertsList[0].code
                )
            )
        } else {
            startActivity(
                CarStatusActivity.makeIntent(
                    context!!,
                    mqbAlertsList
                )
            )
        }

        lockScreen()
    }

    /**
     * When there are fewer than four slider items, recalculates the start/end margin
     * so the items are centered on screen.
     */
    fun onItemResize(itemSize: Int) {
        if (listSlider.size < HomeBottomAdapter.NUMBER_OF_ITEMS_TO_RESIZE) {
            // Example: a 1080 px screen, 300 px items, 3 items and a 20 px gap give (1080 − (900 +
            // 40)) / 2 = 70 px at each edge. Four or more items keep the standard margins.
            val startEndMargin = getHomeAlertsStartEndMargin(
                itemSize,
                listSlider.size
            )
            // Index 0 is the decoration added in configureBottomList, and this replaces it with
            // the computed margin.
            requireView().findViewById<RecyclerView>(R.id.homeAlertsRv).removeItemDecorationAt(0)
            requireView().findViewById<RecyclerView>(R.id.homeAlertsRv)?.addItemDecoration(
                StartEndItemDecoration(
                    startEndMargin,
                    resources.getDimension(R.dimen.home_standard_item_card_margin_normal_end).toInt()
                )
            )
        }
    }

    /**
     * @return startMargin to add to the start/end items margin.
     */
    private fun getHomeAlertsStartEndMargin(itemSize: Int, numberOfItems: Int): Int =
        (DimensionUtils.getScreenWidth()
                .minus(
                    numberOfItems * itemSize
                            + (numberOfItems - 1) * resources.getDimension(R.dimen.home_standard_item_card_margin_normal_end)
                        .toInt()
                )).div(2)

    /**
     * Without a favourite vehicle, ModalParentActivity opens. With one, the metrics onboarding is
     * shown while ON_BOARDING_NEW_METRICS_SEEN is false, and CarMetricsActivity opens afterwards.
     */
    internal fun navigateToMetricsScreen() {
        if (homeViewModel.favouriteUserVehicle.value != null){
            if (!SharedPreferencesManager.getBooleanValue("ON_BOARDING_NEW_METRICS_SEEN")) {
                startActivity(Intent(context, OnboardingActivity::class.java).apply {
                    putExtra("ON_BOARDING_TYPE", OnBoardingTypeEnum.NEW_METRICS)
                    putExtra("IS_ON_BOARDING_HELPER", false)
                    putExtra("NEW_METRICS_FAV_USER_CAR", homeViewModel.favouriteUserVehicle.value)
                })
            } else {
                startActivity(
                    Intent(
                        CarMetricsActivity.makeIntent(
                            activity!!,
                            homeViewModel.favouriteUserVehicle.value
                        )
                    )
                )
            }
        } else {
            Navigator.openActivity(
                activity = activity!!,
                clazz = ModalParentActivity::class.java
            )
        }
    }

    internal fun navigateToCostMonitorScreen() {
        // Tracked on every tap, even when no vehicle exists and only the booking modal appears.
        trackEvent(TrackEventEnum.EVENT_OPEN_COST_MONITOR)
        if (homeViewModel.favouriteUserVehicle.value != null){
            // The screen is locked only when navigation actually leaves for onboarding or the cost
            // monitor.
            lockScreen()
            if (!SharedPreferencesManager.getBooleanValue("ON_BOARDING_COST_MONITOR_SEEN")) {
                startActivity(Intent(context, OnboardingActivity::class.java).apply {
                    putExtra("ON_BOARDING_TYPE", OnBoardingTypeEnum.COST_MONITOR)
                    putExtra("IS_ON_BOARDING_HELPER", false)
                    putExtra("COST_MONITOR_FAV_USER_CAR", homeViewModel.favouriteUserVehicle.value)
                })
            } else {
                startActivity(
                    Intent(
                        CostMonitorActivity.makeIntent(
                            activity!!,
                            homeViewModel.favouriteUserVehicle.value
                        )
                    )
                )
            }
        } else {
            showBookAppointmentModal(ModalBookAppointmentHome.ModalBookAppointmentType.COST_MONITOR)
        }
    }

    /**
     * No automatic screen name. Screens are tracked explicitly through trackScreen in the painting
     * code.
     */
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    /**
     * Only four event codes build a populated model. Any other code sends a default
     * TrackEventModel to the activity.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        var mTrackEventModel = TrackEventModel()
        when (eventCode) {
            TrackEventEnum.EVENT_HOME_CAR_MANUAL -> {
                mTrackEventModel = TrackEventModel(
                    "HomeCarManual",
                    hashMapOf(
                        "screenName" to getStringByConnectivity(favouriteVehicle, alertsList)
                    ),
                    true, true, true, true, false, true, false, true, true, false, false,
                    trackScreenName = "Car Manual"
                )
            }
            TrackEventEnum.EVENT_HOME_COST_MONITOR -> {
                mTrackEventModel = TrackEventModel(
                    "HomeCostMonitor",
                    hashMapOf(
                        "screenName" to getStringByConnectivity(favouriteVehicle, alertsList)
                    ),
                    true, true, false, true, false, true, false, true, false, false, false,
                    trackScreenName = "level1"
                )
            }
            TrackEventEnum.EVENT_HOME_CONSENTS_STATUS -> {
                mTrackEventModel = TrackEventModel(
                    "concentsPDUmode",
                    hashMapOf(
                        "screenName" to "Home",
                        "result" to if (isSuccess) {
                            "Allow"
                        } else {
                            "Don't allow"
                        }
                    ),
                    true, true, false, true, true, true, false, false, true, false, false,
                    trackScreenName = "Home"
                )
            }
            TrackEventEnum.EVENT_OPEN_COST_MONITOR -> {
                mTrackEventModel = TrackEventModel(
                    "openCostMonitor",
                    hashMapOf(
                        "screenName" to getStringByConnectivity(favouriteVehicle, alertsList)
                    ),
                    true, true, false, false, true, true, false, false, true, false, true,
                    trackScreenName = "Home"
                )
            }
            else -> {
                // Do Nothing
            }
        }

        trackEventToActivity(mTrackEventModel)
    }

    /**
     * Interactive manual with non-empty teils opens the interactive viewer; interactive without
     * teils opens the download screen. Every other case, including a null vehicle, opens
     * CarManualActivity.
     */
    internal fun openManual(userVehiclesEntity: UserVehiclesEntity?) {
        if (userVehiclesEntity?.manual?.isHasInteractiveVersion == true && userVehiclesEntity.manual?.teils != null && userVehiclesEntity.manual?.teils?.isNotEmpty() == true) {
            startActivity(CarManualInteractiveActivity.makeIntent(activity, "other", 0))
        } else {
            if (userVehiclesEntity?.manual?.isHasInteractiveVersion == true) {
                startActivity(CarManualDownloadActivity.makeIntent(activity))
            } else {
                startActivity(CarManualActivity.newInstance(activity as FragmentActivity, userVehiclesEntity))
            }
        }
    }

    /**
     * Returns false when no fragment is tagged MyAccount or no fragment manager is available.
     */
    internal fun isMyAccountFragmentVisible(): Boolean {
        val fgManager = getFragmentManager()
        val mProfileFragment = fgManager?.findFragmentByTag("MyAccount")
        return mProfileFragment?.isVisible ?: false
    }

    /**
     * A non-empty alertsMqb list marks startPdu and repaints warnings. An empty or null list
     * clears alerts only for a non-PQ favourite; for PQ cars it is ignored.
     */
    private fun observePDU() {
        homeViewModel.alertsMqb.removeObservers(this)
        observe(this, homeViewModel.alertsMqb) {
            if (it != null && it.isNotEmpty()) {
                alertsList = it
                homeViewModel.startPdu = true
                updateWarnings(it)
            } else if (favouriteVehicle != null && favouriteVehicle?.isVinPq == false) {
                alertsList = emptyList()
                updateWarnings(null)
            }
        }
    }

    /**
     * Runs only for a car shown as paired with a cached vehicle. PQ cars load alerts from the
     * database. Non-PQ cars proceed only when saved warnings exist for the VIN, which are mapped
     * and combined with stored alerts by getMqbAlerts.
     */
    private fun checkIfHasAlerts(vin: String) {
        if (requireView().findViewById<ConnectionImageComponent>(R.id.homeCarCIC).isCarPaired()) {
            if (favouriteVehicle != null) {
                if (favouriteVehicle?.isVinPq == true) {
                    homeViewModel.getPqAlertsFromDB()
                } else {
                    if (homeViewModel.getSavedWarnings(vin).isNotEmpty() && favouriteVehicle != null && favouriteVehicle?.isVinPq == false) {
                        val warningsMqbAux = homeViewModel.getSavedWarnings(vin)
                        val warnings = homeViewModel.mapWarnings(warningsMqbAux)
                        val alerts = homeViewModel.getAlertsFromDB()
                        homeViewModel.getMqbAlerts(alerts, warnings)
                    }
                }
            }
        }
    }

    fun updateCustomerConsents() {
        // Answers arrive through the warning-lights scope observer registered in observeData.
        homeViewModel.checkWarningLights()
    }

    /**
     * show car status item without needing paired car
     */
    fun showCarStatusConsents() {
        // A soft-criticality WARNINGS item replaces any existing one at index 0, or is inserted
        // there.
        val warningItem = HomeItem(HomeItemType.WARNINGS, getResString("myseat_newci_home_submenu_carstatus_carissues"), HomeItemStatus.Alert(HomeItemCriticality.SOFT), { maintenanceAlertListener() })
        if(hasCarStatusAlertsCard()){
            listSlider[0] = warningItem
        } else {
            listSlider.add(0, warningItem)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Dismisses first, then opens booking, which requires a context.
     */
    override fun onModalPositiveClick(modal: DialogFragment) {
        modal.dismiss()
        navigateToBookAppointment()
    }

    override fun onModalNegativeClick(modal: DialogFragment) {
        modal.dismiss()
    }

    private fun navigateToBookAppointment() {
        context?.let {
            startActivity(BookAppointmentActivity.newInstance(it))
        }
    }

    /**
     * The fragment passes itself as the click listener. Without a fragment manager, nothing is
     * shown.
     */
    private fun showBookAppointmentModal(type: ModalBookAppointmentHome.ModalBookAppointmentType) {
        val modalAppointment = ModalBookAppointmentHome.getInstance(this, type)
        fragmentManager?.let { modalAppointment.show(it, null) }
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_home_redesign
}
