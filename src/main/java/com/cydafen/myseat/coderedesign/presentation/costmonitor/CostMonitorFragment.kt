/*
 * Loading runs one way. initResources picks the vehicle and starts the monthly load. loadData then
 * asks the view model for the tab held in tabType. The two observers in observeData pass each
 * emitted Resource to onReport, which draws the pie chart and expandable list, or the empty state.
 * tabType is the shared switch: the tab setters change it before loading, and onReport drops
 * reports for the other tab. monthCategories keeps the last successful monthly report, so a tapped
 * expense id can be turned back into an Expenses for the detail screen; an OK result from that
 * screen triggers another load.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.asLiveData
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.component.SeatExpandableCategoriesComponent
import com.cydafen.myseat.coderedesign.presentation.component.adapter.ExpandableCategoriesAdapter
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorTabType
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorExpandableItems
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.Category
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.MonthCategories
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.mapper.CostMonitorAnnualExpandableMapper
import com.cydafen.myseat.coderedesign.presentation.mapper.CostMonitorMonthlyExpandableMapper
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.CostMonitorDetailActivity
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.services.model.Expenses
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * The monthly or annual cost report of a vehicle: a pie chart of the categories and the expandable
 * list of their expenses (by expense for a month, by month for a year). A month's expense opens
 * for edit or delete; the add button opens a new expense. Both reload the report shown.
 */
class CostMonitorFragment : GeneralFragment(), ExpandableCategoriesAdapter.ExpandableCategoriesSelectionListener {

    companion object {
        /**
         * Key of the vehicle argument, read back in initResources.
         */
        private const val VEHICLE_EXTRA = "VEHICLE_EXTRA"
        /**
         * One request code covers both adding and editing an expense, so a single check in
         * onActivityResult reloads after either.
         */
        private const val REQUEST_EXPENSE = 100

        /**
         * A null vehicle is stored as a null argument, which makes initResources fall back to the
         * favourite vehicle.
         */
        fun newInstance(vehicleEntity: UserVehiclesEntity?): CostMonitorFragment =
            CostMonitorFragment().apply {
                arguments = Bundle().apply { putSerializable(VEHICLE_EXTRA, vehicleEntity) }
            }
    }

    private val costMonitorViewModel: CostMonitorViewModel by viewModel()
    private val monthlyExpandableMapper: CostMonitorMonthlyExpandableMapper by inject()
    private val annualExpandableMapper: CostMonitorAnnualExpandableMapper by inject()
    private val applicationUtils: ApplicationUtils by inject()

    /**
     * Chosen once in initResources. A vehicle without a vin makes every load show the empty state.
     */
    private var vehicle: UserVehiclesEntity? = null
    private var tabType = CostMonitorTabType.MONTHLY
    /**
     * Set only from successful monthly reports and kept until the next one replaces it. A tapped
     * id not found here opens nothing.
     */
    private var monthCategories: MonthCategories? = null
    /**
     * The sum of the shown categories' amounts, handed to the chart when a category is deselected.
     * It is 0 while the empty state shows.
     */
    private var totalAmount = 0f

    override fun getFragmentLayout(): Int = R.layout.fragment_cost_monitor

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    override fun initResources() {
        // With no vehicle passed in, the report is the favourite vehicle's.
        vehicle = arguments?.getSerializable(VEHICLE_EXTRA) as UserVehiclesEntity?
            ?: VehiclesManager.getUserFavouriteVehicle()
        // Passes this fragment, as the selection listener, to the categories list.
        requireView().findViewById<SeatExpandableCategoriesComponent>(R.id.costMonitorCategoriesComponent).initialize(this)
        requireView().findViewById<SeatButtonOrange>(R.id.costMonitorAddExpenseBtn).text =
            getResString("myseat_costmonitor_button_addexpense")
        // The list shows empty until a report arrives; its adapter has no items before setItems.
        showEmpty()
        // The monthly tab loads first, matching the initial value of tabType.
        showMonthlyData()
    }

    override fun observeData() {
        observe(costMonitorViewModel.monthlyExpenses.asLiveData()) { resource ->
            onReport(resource, CostMonitorTabType.MONTHLY, { it.categories }) { monthlyExpandableMapper.mapTo(it) }
            // This line runs even when onReport returned early for the other tab, so a monthly
            // success that arrives while the annual tab is shown still updates monthCategories.
            if (resource.status == Resource.Status.SUCCESS) monthCategories = resource.data
        }
        observe(costMonitorViewModel.annualExpenses.asLiveData()) { resource ->
            onReport(resource, CostMonitorTabType.ANNUAL, { it.categories }) { annualExpandableMapper.mapTo(it) }
        }
    }

    override fun onClickImplementation() {
        requireView().findViewById<SeatButtonOrange>(R.id.costMonitorAddExpenseBtn).setOnClickListener {
            startActivityForResult(CostMonitorDetailActivity.makeIntent(requireContext()), REQUEST_EXPENSE)
        }
    }

    fun showMonthlyData() {
        tabType = CostMonitorTabType.MONTHLY
        loadData()
    }

    fun showAnnualData() {
        tabType = CostMonitorTabType.ANNUAL
        loadData()
    }

    /**
     * The name follows tabType, so it changes with the last tab loaded.
     */
    fun getScreenName(): String =
        if (tabType == CostMonitorTabType.MONTHLY) "CostMonitor_CarConnected_Data-Monthly"
        else "CostMonitor_CarConnected_Data-Annual"

    private fun loadData() {
        // The checks run in this order. A missing vin shows the empty state without checking the
        // network. With no network the view model is not called, so the chart and list keep what
        // they showed before.
        val vin = vehicle?.vin
        when {
            vin == null -> showEmpty()
            !applicationUtils.isNetworkAvailable() -> (activity as? CostMonitorActivity)?.showNetworkError()
            tabType == CostMonitorTabType.MONTHLY -> costMonitorViewModel.getMonthlyExpenses(vin)
            else -> costMonitorViewModel.getAnnualExpenses(vin)
        }
    }

    private fun <T> onReport(resource: Resource<T>, type: CostMonitorTabType,
                             categoriesOf: (T) -> List<Category<*>>,
                             toItems: (T) -> CostMonitorExpandableItems) {
        // A report that arrives after the other tab was chosen is not shown.
        if (type != tabType) return
        when (resource.status) {
            Resource.Status.LOADING -> showLoadingDialog()
            Resource.Status.SUCCESS -> {
                hideLoadingDialog()
                val report = resource.data!!
                val categories = categoriesOf(report)
                // An empty category list is drawn as the empty state rather than as an empty
                // chart.
                if (categories.isEmpty()) {
                    showEmpty()
                } else {
                    // For example, amounts of 40 and 60 give 100f, which is kept for
                    // unselectCategory.
                    totalAmount = categories.sumOf { it.amount }.toFloat()
                    requireView().findViewById<SeatCostMonitorPieChart>(R.id.costMonitorPieChart).showChartData(
                        categories.map { CostMonitorChartElement(it.category, it.amount) })
                    requireView().findViewById<SeatExpandableCategoriesComponent>(R.id.costMonitorCategoriesComponent)
                        .setItems(toItems(report))
                }
            }
            Resource.Status.ERROR -> {
                hideLoadingDialog()
                // Only a NETWORK error also tells the activity; every error clears the chart and
                // the list.
                if (resource.error == ErrorState.NETWORK) (activity as? CostMonitorActivity)?.showNetworkError()
                showEmpty()
            }
            // IDLE changes nothing on screen.
            Resource.Status.IDLE -> { }
        }
    }

    private fun showEmpty() {
        // Resetting the total stops a later deselection from restoring the previous report's sum.
        totalAmount = 0f
        requireView().findViewById<SeatCostMonitorPieChart>(R.id.costMonitorPieChart).showEmptyChart()
        requireView().findViewById<SeatExpandableCategoriesComponent>(R.id.costMonitorCategoriesComponent).setEmpty(tabType)
    }

    override fun onCategorySelected(categorySelected: CostMonitorCategory) {
        requireView().findViewById<SeatCostMonitorPieChart>(R.id.costMonitorPieChart).selectCategory(categorySelected)
    }

    override fun onCategoryDeselected() {
        // The chart returns to the total of the report last drawn, or to 0 after the empty state.
        requireView().findViewById<SeatCostMonitorPieChart>(R.id.costMonitorPieChart).unselectCategory(totalAmount)
    }

    /**
     * A month's expense opens for edit or delete; a month of the annual report opens the monthly
     * report.
     */
    override fun onElementSelected(elementListPosition: Int?, categorySelected: CostMonitorCategory, id: String) {
        if (tabType == CostMonitorTabType.ANNUAL) {
            (activity as? CostMonitorActivity)?.updateTabSelected(CostMonitorTabType.MONTHLY)
            return
        }
        // Searches the expenses of every category in the last monthly report for the tapped id.
        val monthExpense = monthCategories?.categories
            ?.flatMap { it.expenses }
            ?.firstOrNull { it.id == id } ?: return
        // Copies the six fields into a new Expenses, the type that the detail screen's intent
        // takes.
        val expense = Expenses().apply {
            this.id = monthExpense.id
            type = monthExpense.type
            description = monthExpense.description
            category = monthExpense.category
            amount = monthExpense.amount
            date = monthExpense.date
        }
        startActivityForResult(CostMonitorDetailActivity.makeIntent(requireContext(), expense), REQUEST_EXPENSE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelling the detail screen leaves the report as it is; RESULT_OK reloads the tab
        // currently in tabType.
        if (requestCode == REQUEST_EXPENSE && resultCode == Activity.RESULT_OK) {
            loadData()
        }
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) { }
}
