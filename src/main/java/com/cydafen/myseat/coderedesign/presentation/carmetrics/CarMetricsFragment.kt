/*
 * Shows one vehicle's statistics for a chosen month: a mileage label, a grid of metrics, a chart,
 * a month spinner and a trip list. initResources reads the vehicle from the arguments, sets up the
 * views, then requests alerts and the first statistics for the current year and month. observeData
 * reacts to the view model's observable values and fills each view as results arrive. yearSet and
 * monthSet hold the month in view and feed see-more, trip detail and reloads. onActivityResult
 * sends trip deletions to a reload and every other result to the spinner.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.carmetrics.enum_.MetricType
import com.cydafen.myseat.coderedesign.presentation.component.InfoDataBottomListComponent
import com.cydafen.myseat.coderedesign.presentation.component.adapter.InfoDataBottomListAdapter
import com.cydafen.myseat.coderedesign.presentation.component.adapter.InfoDataBottomListAdapter.InfoDataBottomListItem
import com.cydafen.myseat.coderedesign.presentation.component.adapter.MetricsAdapter
import com.cydafen.myseat.coderedesign.presentation.component.adapter.decorator.MetricsDecorator
import com.cydafen.myseat.coderedesign.presentation.component.spinner.SPINNER_ID_TRIPS_FRAGMENT
import com.cydafen.myseat.coderedesign.presentation.component.spinner.SeatSpinnerSelector
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.general.SignalsViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.DateUtils
import com.cydafen.myseat.coderedesign.presentation.utils.MetricChartUtils
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.utils.StringUtils
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_car_metrics.view.*
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.standalone.inject

/**
 * Acts as both the trip item listener and the see-more listener; initComponents passes this
 * instance twice to the list component.
 */
class CarMetricsFragment : GeneralFragment(), InfoDataBottomListAdapter.OnItemSelectedListener, InfoDataBottomListComponent.OnSeeMoreListener {

    companion object {
        /**
         * Bundle key written by newInstance and read back by getParams.
         */
        private const val USER_VEHICLE = "UserVehicle"
        private const val CAR_VIN = "CAR_VIN"
        /**
         * Column count handed to MetricsDecorator for the metric grid.
         */
        private const val COLUMN_NUMBER = 2
        /**
         * Marks the trip detail result so onActivityResult can tell it apart from spinner results,
         * which fall to the else branch.
         */
        private const val DELETE_TRIP_REQUEST_CODE = 100
        /**
         * Trip limit for a normal month load; getStatisticsInfo uses it whenever the month changes
         * or the full list is not shown.
         */
        private const val TRIPS_DEFAULT_LIMIT = 10
        /**
         * Passed as the limit when every trip of the month is wanted, from see-more or from a
         * reload while the full list is open.
         */
        private const val TRIPS_WITH_NO_LIMIT = 0

        /**
         * A null vehicle is stored as is; getParams then keeps the default empty entity, because
         * the safe cast of null falls to the elvis branch.
         */
        fun newInstance(userVehicle: UserVehiclesEntity?): CarMetricsFragment {
            val carMetricsFragment = CarMetricsFragment()

            val args = Bundle()
            args.putSerializable(USER_VEHICLE, userVehicle)
            carMetricsFragment.arguments = args

            return carMetricsFragment
        }
    }

    private val carMetricsViewModel: CarMetricsViewModel by viewModel()
    private val signalsViewModel: SignalsViewModel by viewModel()
    private val metricChartUtils: MetricChartUtils by inject()
    /**
     * Set after the first firstMetricTimeStamp emission so the month spinner is filled only once.
     */
    internal var spinnerHasData: Boolean = false
    /**
     * Mutated in place, never reassigned, because initComponents hands this same instance to the
     * list component, and the tripsList observer refills it there.
     */
    private var listItems: MutableList<InfoDataBottomListItem> = ArrayList()
    internal val resManager: ResourceManager = ResourceManager.getInstance(context)
    /**
     * Selected year, starting at the current one; getStatisticsInfo overwrites it when a month is
     * picked.
     */
    private var yearSet: Int = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Calendar.MONTH counts from zero, so the +1 gives 1 to 12; March reads as 2 and is stored as
     * 3.
     */
    private var monthSet: Int = Calendar.getInstance().get(Calendar.MONTH) + 1
    /**
     * Empty default, used whenever the arguments carry no vehicle.
     */
    private var userVehiclesEntity: UserVehiclesEntity = UserVehiclesEntity()

    /**
     * getParams must run first so the vin is set before getStatisticsAndAlerts sends its first
     * request.
     */
    override fun initResources() {
        getParams()
        initComponents()
        getStatisticsAndAlerts()
    }

    private fun getParams() {
        val args = this.arguments

        if (args != null) {
            if (args.containsKey(USER_VEHICLE)) {
                // The safe cast with elvis keeps the default entity when the stored value is null
                // or of another type.
                userVehiclesEntity = args.getSerializable(USER_VEHICLE) as? UserVehiclesEntity ?: userVehiclesEntity
            }
        }
    }

    private fun getStatisticsAndAlerts() {
        signalsViewModel.getAlerts()
        // Loads the first data set for the month held in yearSet and monthSet, which at this point
        // is the current one.
        carMetricsViewModel.getStatisticsFirstInfoData(userVehiclesEntity.vin, yearSet, monthSet)
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_car_metrics
    }

    override fun observeData() {
        super.observeData()


        // Fills the mileage label with a localized title, the total and the unit; a null total
        // leaves the label untouched.
        observe(carMetricsViewModel.totalDistance) { totalDistance ->
            totalDistance?.let { total ->
                requireView().carStatisticsMetricLabelComponent.setTexts(
                        resManager.getTextOrDefault("myseat_newci_text_newMetrics_mileage",
                                resources.getString(R.string.car_metrics_milleage_default_text)).toString(),
                        total,
                        resManager.getString("myseat_newci_text_newMetrics_distance_unit")
                )
            }
        }
        // A new MetricsAdapter is built on every emission of the metric list.
        observe(carMetricsViewModel.metricList) { metricList ->
            metricList?.let { list ->
                requireView().carStatisticsMetricsComponent.setAdapter(MetricsAdapter(list))

                val itemDecorationCount = requireView().carStatisticsMetricsComponent.itemDecorationCount

                if (itemDecorationCount > 0) {
                    for (i in 0 until itemDecorationCount) {
                        requireView().carStatisticsMetricsComponent.removeItemDecorationAt(i)
                    }
                }

                // The decorator receives the list size, so it is rebuilt on each emission together
                // with the adapter.
                requireView().carStatisticsMetricsComponent.addItemDecoration(MetricsDecorator(
                        COLUMN_NUMBER,
                        resources.getDimension(R.dimen.car_metrics_component_spacing).toInt(),
                        resources.getDimension(R.dimen.car_statistics_screen_car_metric_component_margin_start_end).toInt(),
                        resources.getDimension(R.dimen.car_statistics_screen_car_metric_component_margin_start_end).toInt(),
                        list.size,
                        resources.getDimension(R.dimen.car_statistics_screen_car_metric_component_margin_bottom).toInt(),
                        resources.getDimension(R.dimen.car_statistics_screen_car_metric_component_margin_top).toInt()))
            }
        }

        // Only a false value acts here; the dialog is shown by the fragment itself just before it
        // sends a request.
        observe(carMetricsViewModel.loading) { loading ->
            if (loading != null) {
                if (!loading) {
                    hideLoadingDialog()
                }
            }
        }

        // Only TRIP has an effect, scrolling to the trip list; the other metric types are accepted
        // and ignored.
        observe(carMetricsViewModel.metricTypeSelected) { metricTypeSelected ->
            if (metricTypeSelected != null) {
                when (metricTypeSelected) {
                    MetricType.TRIP -> scrollToTrips()
                    MetricType.DISTANCE_TRAVELLED -> {
                    }
                    MetricType.AVERAGE_CONSUMPTION -> {
                    }
                    MetricType.AVERAGE_SPEED -> {
                    }
                }
            }
        }

        // The chart gets both the update model and the line data that metricChartUtils derives
        // from it.
        observe(carMetricsViewModel.chartMetricUpdate) { updateMetricChart ->
            if (updateMetricChart != null) {
                requireView().carStatisticsMetricChartComponent.updateChart(
                        updateMetricChart,
                        metricChartUtils.getLineData(updateMetricChart)
                )
            }
        }

        observe(carMetricsViewModel.firstMetricTimeStamp) { firstMetricTimeStamp ->

            // The month spinner is only filled the first time a timestamp arrives
            if (!spinnerHasData) {

                if (firstMetricTimeStamp != null) {
                    // The stored language code builds the Locale for the spinner's month names and
                    // the list title.
                    val sharedPreferenceLanguage: String = SharedPreferencesManager.getStringValue("MYSEAT_LANGUAGE")
                    val spinnerMonthList =
                            DateUtils.getSpinnerMonthsList(firstMetricTimeStamp, Locale(sharedPreferenceLanguage), false)
                    activity?.let { fragmentActivity ->
                        requireView().carStatisticsSeatSpinnerSelector?.let { spinnerSelector ->
                            spinnerSelector.setListAndSelectLastItem(SPINNER_ID_TRIPS_FRAGMENT, fragmentActivity, spinnerMonthList, object : SeatSpinnerSelector.SpinnerListener {
                                // When the spinner selection changes, this updates the spinner
                                // text, shows the loading dialog, reloads statistics for the
                                // chosen year and month, and retitles the trip list.
                                override fun onChangeSelection(spinnerData: SpinnerData) {
                                    requireView().carStatisticsSeatSpinnerSelector?.setSelectedText(spinnerData.title)
                                    showLoadingDialog()
                                    spinnerData.let { data ->
                                        getStatisticsInfo(data.extraFieldYear, data.extraFieldMonth)

                                        val monthName = DateUtils.getMonthName(Locale(sharedPreferenceLanguage), data.extraFieldMonth)

                                        requireView().carStatisticsInfoDataBottomListTitleTv.text =
                                                StringUtils.getStringWithValue("myseat_newci_text_newMetrics_trips_on_month", monthName, resManager)
                                    }

                                    requireView().carStatisticsSeatSpinnerSelector?.let { seatSpinnerSelector ->
                                        when {
                                            // The arrow flag is checked first, so if both flags
                                            // are set only the arrow event is tracked.
                                            seatSpinnerSelector.spinnerIsCarStatistics -> {
                                                trackEvent(TrackEventEnum.EVENT_METRICS_MONTH_SELECT_ARROW)
                                            }
                                            seatSpinnerSelector.spinnerModalConfirm -> {
                                                trackEvent(TrackEventEnum.EVENT_METRICS_MONTH_SELECT_MODAL_CONFIRM)
                                            }
                                        }
                                    }
                                }

                                override fun onListItemSelected() {}

                                override fun onNextItemSelected() {}

                                override fun onTextClicked() {
                                    trackEvent(TrackEventEnum.EVENT_METRICS_TEXT_CLICKED)
                                }

                                override fun onPreviousItemSelected() {}
                            })
                        }
                    }
                }

                // Set even when the timestamp was null, so a null first value leaves the spinner
                // unfilled on later emissions.
                spinnerHasData = true
            }

            // Runs on every emission, including those after the spinner is filled.
            hideLoadingDialog()
        }

        // Replaces the shared list contents, then lets the component redraw and decide on see-more
        // from hasMore.
        observe(carMetricsViewModel.tripsList) { listTrips ->
            listTrips?.let { tripList ->
                listItems.clear()
                listItems.addAll(tripList.trips)
                requireView().carStatisticsInfoDataBottomListComponent.loadData(tripList.hasMore)
                hideLoadingDialog()
            }
        }
        // Any error emission closes the loading dialog, whatever its value.
        observe(carMetricsViewModel.errorMutable) { hideLoadingDialog() }
    }

    /**
     * Requests every trip of the month held in yearSet and monthSet, not a limited page.
     */
    override fun onSeeMoreClicked() {
        showLoadingDialog()
        carMetricsViewModel.getStatisticsInfoDataSelectedSpinnerMonth(userVehiclesEntity.vin, yearSet, monthSet, TRIPS_WITH_NO_LIMIT)
        trackEvent(TrackEventEnum.EVENT_METRICS_LIST_SEE_MORE)
    }

    /**
     * Collapsing the list sends no request; only the analytics event is sent.
     */
    override fun onSeeLessClicked() {
        trackEvent(TrackEventEnum.EVENT_METRICS_LIST_SEE_LESS)
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return SeatAnalyticsScreen("Metrics_CarConnected_datapicker", "New Metrics Car")
    }

    /**
     * Maps each metrics event to a TrackEventModel that differs only in its event name; any other
     * code sends an empty TrackEventModel.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        val event = when (eventCode) {
            TrackEventEnum.EVENT_METRICS_MONTH_SELECT_ARROW ->
                TrackEventModel("monthSelectorArrow", hashMapOf("screenName" to "Metrics_CarConnected_datapicker"), true, false, false, false, true, layer = "level1")
            TrackEventEnum.EVENT_METRICS_MONTH_SELECT_MODAL_CONFIRM ->
                TrackEventModel("monthSelectorModalConfirm", hashMapOf("screenName" to "Metrics_CarConnected_datapicker"), true, false, false, false, true, layer = "level1")
            TrackEventEnum.EVENT_METRICS_LIST_SEE_MORE ->
                TrackEventModel("seeAll", hashMapOf("screenName" to "Metrics_CarConnected_datapicker"), true, false, false, false, true, layer = "level1")
            TrackEventEnum.EVENT_METRICS_LIST_SEE_LESS ->
                TrackEventModel("seeLess", hashMapOf("screenName" to "Metrics_CarConnected_datapicker"), true, false, false, false, true, layer = "level1")
            TrackEventEnum.EVENT_METRICS_TEXT_CLICKED ->
                TrackEventModel("monthSelectorModal", hashMapOf("screenName" to "Metrics_CarConnected_datapicker"), true, false, false, false, true, layer = "level1")
            else -> TrackEventModel()
        }
        trackEventToActivity(event)
    }

    /**
     * Opens the trip detail for the selected id with the vehicle and the month in view, using
     * DELETE_TRIP_REQUEST_CODE as the request code.
     */
    override fun onItemSelected(itemId: String) {
        activity?.let { fragmentActivity ->
            fragmentActivity.startActivityForResult(CarTripDetailActivity.makeIntent(
                    this.requireActivity(),
                    userVehiclesEntity,
                    yearSet,
                    monthSet,
                    itemId
            ),
                    DELETE_TRIP_REQUEST_CODE
            )
        }
    }

    private fun initComponents() {
        requireView().carStatisticsSeatSpinnerSelector?.let {
            it.setBlackTextUnderlined()
        }
        // Without a context the trip list is not set up.
        context?.let {
            requireView().carStatisticsInfoDataBottomListComponent.setupList(
                    listItems,
                    it,
                    this,
                    this
            )
        }

        requireView().carStatisticsInfoDataBottomListComponent.setEmptyText(resManager.getString("myseat_newci_text_newMetrics_trips_empty"))

        val sharedPreferenceLanguage: String = SharedPreferencesManager.getStringValue("MYSEAT_LANGUAGE")

        // The title starts with the current month's name; the spinner listener replaces it when
        // another month is chosen.
        requireView().carStatisticsInfoDataBottomListTitleTv.text =
                StringUtils.getStringWithValue("myseat_newci_text_newMetrics_trips_on_month", DateUtils.getCurrentMonthName(Locale(sharedPreferenceLanguage)), resManager)

        requireView().carStatisticsSeatSpinnerSelector?.setBlackTextUnderlined()

        requireView().carStatisticsDownloadStatisticsBtn.setText(resManager.getText("myseat_newci_button_newMetrics_download_report"))
        // Sends the first metric timestamp as the start date; before that value has arrived, the
        // view model's value is passed as it stands.
        requireView().carStatisticsDownloadStatisticsBtn.setOnClickListener {
            val intent = Intent(activity, CarMetricsDownloadActivity::class.java)
            intent.putExtra("CALENDAR_START_DATE", carMetricsViewModel.firstMetricTimeStamp.value)
            intent.putExtra("USER_VEHICLE_ENTITY", userVehiclesEntity)

            this.startActivity(intent)
        }
    }

    @Suppress("NAME_SHADOWING")
    private fun spinnerData(requestCode: Int, resultCode: Int, data: Intent?) {

        requireView().carStatisticsSeatSpinnerSelector?.obtainData(requestCode, resultCode, data)
        data?.let { dataSpinner ->
            val spinnerData = dataSpinner.getSerializableExtra(SeatSpinnerSelector.RESULT_INTENT_SPINNER)

            spinnerData?.let { spinnerData ->
                showLoadingDialog()
                (spinnerData as SpinnerData).let { data ->
                    getStatisticsInfo(data.extraFieldYear, data.extraFieldMonth)
                }
            }
        }
    }

    /**
     * Reloads for the month selected in the spinner; if nothing is selected, no request is made.
     */
    private fun reloadTripList() {
        requireView().carStatisticsSeatSpinnerSelector?.let { spinnerSelector ->
            spinnerSelector.spinnerDataSelected?.let { spinnerData ->
                getStatisticsInfo(spinnerData.extraFieldYear, spinnerData.extraFieldMonth)
            }
        }
    }

    /**
     * Both values must be present or the call does nothing. A changed month always loads
     * TRIPS_DEFAULT_LIMIT trips. Reloading the same month with the full list open asks for all
     * trips again.
     */
    internal fun getStatisticsInfo(yearSelected: Int?, monthSelected: Int?) {
        if (yearSelected != null && monthSelected != null) {
            var isYearMonthUpdated = true
            // With monthSet 3 and a selection of the same year and month 3, the flag is false;
            // picking month 4 leaves it true.
            if (yearSet == yearSelected && monthSet == monthSelected) {
                isYearMonthUpdated = false
            }
            yearSet = yearSelected
            monthSet = monthSelected

            // Same month with the full list already shown keeps loading every trip
            if (!isYearMonthUpdated && requireView().carStatisticsInfoDataBottomListComponent.isShownAllData()) {
                carMetricsViewModel.getStatisticsInfoDataSelectedSpinnerMonth(userVehiclesEntity.vin, yearSelected, monthSelected, TRIPS_WITH_NO_LIMIT)
            } else {
                carMetricsViewModel.getStatisticsInfoDataSelectedSpinnerMonth(userVehiclesEntity.vin, yearSelected, monthSelected, TRIPS_DEFAULT_LIMIT)
            }
        }
    }

    /**
     * Scrolls the trip list title into view, used when the TRIP metric is selected.
     */
    private fun scrollToTrips() {
        val scrollViewLocation = IntArray(2)
        requireView().carStatisticsScrollView.getLocationOnScreen(scrollViewLocation)
        val tripsViewLocation = IntArray(2)
        requireView().carStatisticsInfoDataBottomListTitleTv.getLocationOnScreen(tripsViewLocation)
        // The target y is the trips title's screen y minus the scroll view's screen y plus the
        // current scroll offset; with the title at 1500 px, the scroll view top at 200 px and no
        // offset it scrolls to 1300. The x value is the title's screen x as it stands.
        requireView().carStatisticsScrollView.smoothScrollTo(tripsViewLocation[0], tripsViewLocation[1] - scrollViewLocation[1] + requireView().carStatisticsScrollView.scrollY)
    }

    /**
     * Only RESULT_OK results are handled. A delete result reloads the trip list only when it
     * carries a TripId extra, and every other request code is passed to spinnerData.
     */
    @Suppress("NAME_SHADOWING")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                DELETE_TRIP_REQUEST_CODE -> {
                    data?.getStringExtra("TripId")?.let {
                        reloadTripList()
                    }
                }
                else -> spinnerData(requestCode, resultCode, data)
            }
        }
    }
}
