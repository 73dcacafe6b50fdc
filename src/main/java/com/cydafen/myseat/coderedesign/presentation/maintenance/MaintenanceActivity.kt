/*
 * Shows maintenance plans for the user's favourite car, filtered by a car-age spinner and a
 * mileage spinner. initResources asks HomeViewModel for the favourite car and shows the loader.
 * When the car arrives, its vin drives the plan query in GetMaintenancePlansViewModel, whose age
 * list, mileage list, plan list and error LiveData are handled in observeData. Changing either
 * spinner re-runs the query with both current selections. Results from the full-screen spinner
 * pickers come back through onActivityResult, keyed by request codes 3 and 4. The book-appointment
 * button passes the current plan list to BookAppointmentActivity and logs an analytics event.
 */
package com.cydafen.myseat.coderedesign.presentation.maintenance

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.maintenance.MaintenancePlanEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.bookappointment.BookAppointmentActivity
import com.cydafen.myseat.coderedesign.presentation.bookappointment.BookAppointmentEnum
import com.cydafen.myseat.coderedesign.presentation.bookappointment.trackAction
import com.cydafen.myseat.coderedesign.presentation.carregistration.tutorial.TutorialActivity
import com.cydafen.myseat.coderedesign.presentation.carregistration.tutorial.TutorialPagerEnum
import com.cydafen.myseat.coderedesign.presentation.component.spinner.SeatSpinner
import com.cydafen.myseat.coderedesign.presentation.component.spinner.SeatSpinnerSelector
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.garage.SwipeRecyclerTouchListener
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.SignalsViewModel
import com.cydafen.myseat.coderedesign.presentation.home.HomeViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils

import kotlinx.android.synthetic.main.activity_maintenance_home.*

import net.norlanex.localresmanager.ResourceManager

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class MaintenanceActivity : GeneralActivity() {

    /**
     * Koin resolves these view models. The plans view model holds spinner data, plan results and
     * errors. homeViewModel supplies the favourite vehicle whose vin every plan query reads.
     */
    val getMaintenancePlansViewModel by viewModel<GetMaintenancePlansViewModel>()
    val homeViewModel by viewModel<HomeViewModel>()
    val signalsViewModel by viewModel<SignalsViewModel>()

    private val applicationUtils: ApplicationUtils by inject()

    /**
     * Assigned in initResources; updateMaintenanceList uses it when plan results arrive, so it
     * must already be set by then.
     */
    private lateinit var maintenancePlansViewAdapter: MaintenancePlansViewAdapter
    /**
     * Assigned in onClickImplementation and read in onResume. Reading this lateinit before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var touchListener: SwipeRecyclerTouchListener
    /**
     * Key-based text lookup, used for labels and passed into every plan query.
     */
    private val res = ResourceManager.getInstance(this)

    override fun initResources() {
        maintenanceSelectCarAgeSp.noApplyTypeFace()
        maintenanceSelectCarAgeSp.noBoldText()
        maintenanceSelectCarAgeSp.setCustomDrawable()
        // These titles appear on the full-screen picker each spinner opens.
        maintenanceSelectCarAgeSp.setTitleFullScreen(res.getText("myseat_newci_maintenance_modal_closest_header").toString())
        maintenanceSelectCarMileageSp.setTitleFullScreen(res.getText("myseat_newci_maintenance_modal_kilometers_header").toString())
        fragmentBookMaintenanceAppointmentBtn.setText(res.getText("myseat_maintenance_button_bookappointment"))
        activitySelectMaintenancePlanTitleTv.setText(res.getText("myseat_newci_maintenance_title_closest"))
        maintenanceRecommendationTv.setText(res.getText("myseat_newci_maintenance_text_alert"))
        maintenanceEmptyTv.setText(getResString("myseat_newci_maintenance_text_empty"))

        // Vertical list with dividers; the adapter stays empty until a non-null plan result is
        // observed.
        maintenancePlansRV.layoutManager = LinearLayoutManager(this)
        maintenancePlansRV.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        maintenancePlansViewAdapter = MaintenancePlansViewAdapter(this)
        maintenancePlansRV.adapter = maintenancePlansViewAdapter

        // The loader stays visible until a spinner, result or error observer hides it.
        homeViewModel.getFavouriteCar(500)
        showLoadingDialog(true)
    }

    override fun onResume() {
        super.onResume()
        maintenanceSelectCarAgeSp.setCustomDrawable()
        maintenanceSelectCarAgeSp.setTypeFaceNormal()
        // Removing before adding keeps repeated onResume calls from registering the same swipe
        // listener twice.
        maintenancePlansRV.removeOnItemTouchListener(touchListener)
        maintenancePlansRV.addOnItemTouchListener(touchListener)
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen =
            SeatAnalyticsScreen("Maintenance", ANALYTICS_SCREEN_CATEGORY)

    override fun getLoader(): View = loading

    override fun getLayoutId(): Int = R.layout.activity_maintenance_home

    override fun setToolbar() {
        super.setToolbar()
        enableUpNavigation(true)
        toolbarDefaultTitle.text = res.getString("myseat_maintenance_text_title")
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_maintenance_help, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The help item opens the maintenance tutorial. Any other item, including the Up button,
     * finishes the screen. The method always returns true, so the event is treated as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_maintenance_redesign_help -> startActivity(
                    TutorialActivity.makeIntent(
                            this,
                            TutorialPagerEnum.MAINTENANCE_PLAN
                    )
            )
            else -> finish()
        }
        return true
    }

    override fun observeData() {
        super.observeData()
        // The age spinner is filled only from the first emission. The observer is then removed, so
        // later updates to listAges do not reset the user's choice.
        observe(getMaintenancePlansViewModel.listAges) { ages ->
            updateCarAge(ages)
            hideLoadingDialog()
            getMaintenancePlansViewModel.listAges.removeObservers(this)
        }

        // The mileage spinner follows the same one-shot pattern as the age list.
        observe(getMaintenancePlansViewModel.listMileages) { milages ->
            updateCarMilage(milages)
            hideLoadingDialog()
            getMaintenancePlansViewModel.listMileages.removeObservers(this)
        }

        // A null result only hides the loader and leaves the current list as it is.
        observe(getMaintenancePlansViewModel.listMaintenanceResult) { result ->
            hideLoadingDialog()
            result?.let {
                updateMaintenanceList(it)
            }
        }

        observe(getMaintenancePlansViewModel.errorMutable) { error ->
            hideLoadingDialog()
            // Without a network connection, a retry dialog is shown and the empty view replaces
            // the data. Retry restores the data layout and re-requests the favourite car, which
            // restarts the whole chain. With a network connection, the error goes to
            // showBackendError instead.
            if (!applicationUtils.isNetworkAvailable()) {
                showNoConnectionDialog(object : NoConnectionDialogListener{
                    override fun onClickRetry() {
                        showLoadingDialog()
                        maintenanceEmptyLayout.visibility = View.GONE
                        maintenanceDataLayout.visibility = View.VISIBLE
                        homeViewModel.getFavouriteCar()
                    }
                })
                showEmptyView()
            } else {
                error?.let{
                    showBackendError(it)
                }
            }
        }

        // Each favourite-car emission starts a query with only res and the vin, without any
        // spinner selection. A null favourite starts nothing, and the loader from initResources
        // stays up.
        observe(homeViewModel.favouriteUserVehicle) { favourite ->
            favourite?.let {
                getMaintenancePlansViewModel.getMaintenancePlansByAgesAndMileages(
                    res,
                    it.vin
                )
            }
        }

    }

    /**
     * Code 404 gets a maintenance-specific alert with one button and no listener. Any other code
     * offers a retry. In both cases the empty view is shown.
     */
    private fun showBackendError(error: SeatError) {
        if(error.code == 404){
            showGenericErrorDialog(
                    getResString("myseat_maintenance_alert_text_title"),
                    getResString("myseat_maintenance_alert_text_description"),
                    getResString("myseat_searchdealer_alert_dealersaved_button"),
                    null,
                    null
            )
        }else {
            showBackendErrorDialog(object : GenericErrorDialogListener {
                override fun onClickRetry(cancelProcess: Boolean) {
                    // Re-requesting the favourite car triggers the plan query again through the
                    // favouriteUserVehicle observer.
                    homeViewModel.getFavouriteCar()
                    showLoadingDialog()
                    maintenanceEmptyLayout.visibility = View.GONE
                    maintenanceDataLayout.visibility = View.VISIBLE

                }
            })
        }
        showEmptyView()
    }

    private fun showEmptyView(){
        maintenanceEmptyLayout.visibility = View.VISIBLE
        maintenanceDataLayout.visibility = View.GONE
    }

    private fun updateMaintenanceList(maintenanceList: List<MaintenancePlanEntityView>) {
        maintenancePlansViewAdapter.setList(maintenanceList)
    }

    /**
     * A null list leaves the age spinner as it was. A non-null list, even an empty one, is applied
     * and enables the spinner.
     */
    private fun updateCarAge(carAges: List<SpinnerData>?) {
        carAges?.let {
            maintenanceSelectCarAgeSp.setListAndSelectMinimum(
                    SPINNER_AGE_SELECTOR_INDEX,
                    this,
                    carAges,
                    object : SeatSpinner.SpinnerListener {
                        override fun onChangeSelection(spinnerCarAgeSelected: SpinnerData) {
                            // The query combines the newly chosen age with the mileage spinner's
                            // current selection. The vin comes from the favourite vehicle value
                            // held at that moment.
                            getMaintenancePlansViewModel.getMaintenancePlansByAgesAndMileages(res, homeViewModel.favouriteUserVehicle.value!!.vin, spinnerCarAgeSelected, maintenanceSelectCarMileageSp.spinnerDataSelected)
                            maintenanceSelectCarAgeSp.setSelectedTextTypeFaceNormal(spinnerCarAgeSelected.title)
                        }
                    },
                    SeatAnalyticsScreen(ANALYTICS_SPINNER_AGE_SELECTOR_NAME, ANALYTICS_SCREEN_CATEGORY)
                    )
            maintenanceSelectCarAgeSp.isEnabled = true
            maintenanceSelectCarAgeSp.setCustomDrawable()
        }
    }

    private fun updateCarMilage(carMileages: List<SpinnerData>?) {
        // Unlike the age list, an empty mileage list is also skipped, so the spinner is not
        // enabled.
        if (!carMileages.isNullOrEmpty()) {
            // Besides the list and listener, the spinner receives the odometer value currently
            // held by the signals data-plug subscription.
            maintenanceSelectCarMileageSp.setListAndSelectMinimum(
                    SPINNER_MILAGE_SELECTOR_INDEX,
                    this,
                    carMileages,
                    object : SeatSpinnerSelector.SpinnerListener {
                        override fun onChangeSelection(spinnerCarMilageSelected: SpinnerData) {
                            // This mirrors the age listener: the new mileage is paired with the
                            // age spinner's current selection.
                            getMaintenancePlansViewModel.getMaintenancePlansByAgesAndMileages(res, homeViewModel.favouriteUserVehicle.value!!.vin, maintenanceSelectCarAgeSp.getSpinnerDataSelected(), spinnerCarMilageSelected)
                            maintenanceSelectCarMileageSp.setSelectedText(spinnerCarMilageSelected.title)
                        }

                        // The navigation callbacks do nothing; only a selection change triggers a
                        // new query.
                        override fun onNextItemSelected() {}
                        override fun onPreviousItemSelected() {}
                        override fun onTextClicked() {}
                        override fun onListItemSelected() {}
                    },
                    signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionReceivedOdometer.value,
                    SeatAnalyticsScreen(ANALYTICS_SPINNER_MILAGE_SELECTOR_NAME, ANALYTICS_SCREEN_CATEGORY)
            )
            maintenanceSelectCarMileageSp.isEnabled = true
        }
    }


    /**
     * The request code tells which spinner launched the picker, and that spinner reads the picked
     * data. Results with other request codes are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            SPINNER_MILAGE_SELECTOR_INDEX -> maintenanceSelectCarMileageSp.obtainData(
                    requestCode,
                    resultCode,
                    data
            )
            SPINNER_AGE_SELECTOR_INDEX -> maintenanceSelectCarAgeSp.obtainData(requestCode, resultCode, data)
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        // The booking screen receives the current plan results as a string built by the view
        // model. Tracking and the analytics event follow the navigation call.
        fragmentBookMaintenanceAppointmentBtn.setOnClickListener {
            startActivity(
                    BookAppointmentActivity.newInstance(
                            this as GeneralActivity,
                            BookAppointmentEnum.FROM_MAINTENANCE,
                            null,
                            null,
                            null,
                            getMaintenancePlansViewModel.getMaintenanceResultListString(this)
                    )
            )
            trackAction()
            sendEventAnalytics()
        }

        // Created here; onResume then attaches it to the list.
        touchListener = SwipeRecyclerTouchListener(this, maintenancePlansRV)
    }

    /**
     * The event map always carries the screen name. Years and kilometres are added only when the
     * matching spinner shows non-blank text.
     */
    private fun sendEventAnalytics(){
        val data = hashMapOf<String, Any>()
        data[KEY_SCREEN_NAME] = ANALYTICS_SCREEN_NAME
        if(!maintenanceSelectCarAgeSp.getSelectedText().isNullOrBlank()) {
            data[KEY_YEARS_SELECTED] = maintenanceSelectCarAgeSp.getSelectedText()!!
        }
        if(!maintenanceSelectCarMileageSp.getSelectedText().isNullOrBlank()) {
            data[KEY_KM_SELECTED] = maintenanceSelectCarMileageSp.getSelectedText()!!
        }
        // The event is sent under the maintenance booking key with the map built above.
        trackEvent(
                KEY_ANALYTICS_MAINTENANCE_CLICK_BOOK_APPOINTMENT,
                data,
                true,
                true,
                false,
                true,
                false,
                true,
                false,
                false,
                true,
                false,
                false,
                null,
                "level1"
        )
    }

    companion object {
        /**
         * The standard way for other screens to open this activity.
         */
        fun makeIntent(context: Context) =
                Intent(context, MaintenanceActivity::class.java)

        /**
         * The two request codes must stay different, or onActivityResult could not route a picker
         * result to the right spinner.
         */
        private const val SPINNER_MILAGE_SELECTOR_INDEX = 4
        private const val SPINNER_AGE_SELECTOR_INDEX = 3
        private const val KEY_ANALYTICS_MAINTENANCE_CLICK_BOOK_APPOINTMENT = "bookAppointmentMaintenance"
        private const val KEY_YEARS_SELECTED = "yearsSelected"
        private const val KEY_KM_SELECTED = "kmSelected"
        private const val KEY_SCREEN_NAME = "screenName"
        private const val ANALYTICS_SCREEN_NAME = "CarStatus"
        private const val ANALYTICS_SCREEN_CATEGORY = "Car Status"
        private const val ANALYTICS_SPINNER_AGE_SELECTOR_NAME = "Table_ClosestCarAgeV1"
        private const val ANALYTICS_SPINNER_MILAGE_SELECTOR_NAME = "Table_KilometersV1"
    }
}
