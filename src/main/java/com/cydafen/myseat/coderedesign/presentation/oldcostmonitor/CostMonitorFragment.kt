/*
 * Shows a vehicle's expenses as a chart and a list of summary entries, switchable between a
 * monthly and a yearly view. initResources resolves the vehicle, either from the arguments or the
 * favorite one, then calls loadData, which asks the view model for the first expense of that VIN.
 * The firstExpense observer seeds the period spinner from that date, builds a monthly
 * CostMonitorDataParam for the current time and requests expenses. The listExpenses observer then
 * renders the chart, total and list. costMonitorDataParam is shared by the tab listeners,
 * observers and renderers, and the yearly tab edits it in place, so it relies on a monthly
 * parameter having been built first.
 */
package com.cydafen.myseat.coderedesign.presentation.oldcostmonitor

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.costmonitor.CostMonitorDataParam
import com.cydafen.myseat.coderedesign.domain.viewentity.costmonitor.CostmonitorDataEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonSpinner
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.garage.SwipeRecyclerTouchListener
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.CostMonitorDetailActivity
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.utils.ChartUtils
import com.cydafen.myseat.oldcode.utils.DateUtils
import com.cydafen.myseat.services.model.Expenses
import com.cydafen.myseat.services.model.ExpensesResponseData
import com.cydafen.myseat.services.model.ExpensesResponseDataSummary

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_old_cost_monitor.*

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Also serves as the no-connection dialog listener for deleteCost, so that dialog's retry runs
 * deleteCost again.
 */
class CostMonitorFragment : GeneralFragment(), GeneralActivity.NoConnectionDialogListener {

    companion object {
        /**
         * Argument key for the serialized vehicle, which initResources reads back.
         */
        const val VEHICLE_EXTRA = "VEHICLE_EXTRA"
        /**
         * Request code for both adding and editing an expense. Because
         * activity!!.startActivityForResult is used, the result is delivered to the host activity,
         * not to this fragment.
         */
        const val REQUEST_ADD_EXPENSE = 100

        /**
         * A null vehicle is stored as-is, and initResources then falls back to the favorite
         * vehicle.
         */
        fun newInstance(vehicleEntity: UserVehiclesEntity?): CostMonitorFragment {
            val costMonitorFragment = CostMonitorFragment()
            val bundle = Bundle()
            bundle.putSerializable(VEHICLE_EXTRA, vehicleEntity)

            costMonitorFragment.arguments = bundle
            return costMonitorFragment
        }
    }

    /**
     * Supplies the LiveData observed in observeData: firstExpense, listExpenses, errorMutable,
     * updateUI and errorMutableFirstExpense.
     */
    val costMonitorViewModel: CostMonitorViewModel by viewModel()

    private val applicationUtils: ApplicationUtils by inject()

    private lateinit var expensesAdapter: ExpensesViewAdapter

    private lateinit var expensesMonthAdapter: ExpensesMonthViewAdapter

    private lateinit var touchListener : SwipeRecyclerTouchListener

    /**
     * Read by position when the edit and delete swipe options are used.
     */
    private var expensesList: ArrayList<Expenses> = ArrayList()
    /**
     * Row position of the last delete swipe, which deleteCost unwraps with !!, so it must be set
     * before deleteCost runs.
     */
    private var costSelectedPosition: Int? = null
    private var vehicleEntity: UserVehiclesEntity? = null

    /**
     * The current query: mode, VIN, year and month. It is null until the first monthly parameter
     * is built, and the yearly tab's safe calls leave it untouched while it is null.
     */
    var costMonitorDataParam: CostMonitorDataParam? = null

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_old_cost_monitor
    }

    /**
     * Returning null skips the base screen tracking, since loadData and the tab listeners call
     * trackScreen themselves.
     */
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun initResources() {
        fragmentCostMonitorTotalYearTV.text = getResString("myseat_costmonitor_text_totalyear")
        fragmentCostMonitorNoExpensesTV.text = getResString("myseat_costmonitor_text_noexpenses")
        fragmentCostMonitorEmptyStateTV.text = getResString("myseat_costmonitor_text_noexpenses")
        fragmentCostMonitorAddExpenseBtn.setText(getResString("myseat_costmonitor_button_addexpense"))

        fragmentCostMonitorSSC.setTabText(getResString("myseat_newci_costmonitor_button_month"),getResString("myseat_newci_costmonitor_button_year"))
        // Preselects the month tab to match the monthly parameter that the first load builds.
        fragmentCostMonitorSSC.setSelected(0)
        fragmentCostMonitorSSC.isFocusableInTouchMode = true
        fragmentCostMonitorSSC.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS

        // Created with 0, and the real year is applied later through changeYear in
        // refreshListYear.
        expensesAdapter = ExpensesViewAdapter(0)
        expensesMonthAdapter = ExpensesMonthViewAdapter(0, 0)

        fragmentCostMonitorRV.layoutManager = LinearLayoutManager(activity)
        fragmentCostMonitorRV.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

        // Created once here, but only attached to the list between onResume and onPause.
        touchListener = SwipeRecyclerTouchListener(activity, fragmentCostMonitorRV)

        // arguments!! throws if the fragment was created without an argument bundle, as
        // newInstance always provides one.
        vehicleEntity = arguments!!.getSerializable(VEHICLE_EXTRA) as UserVehiclesEntity?
        if (vehicleEntity == null) {
            vehicleEntity = costMonitorViewModel.getFavoriteVehicle()
        }

        // Must run after the vehicle is resolved, because loadData branches on vehicleEntity.
        loadData()

    }

    override fun onResume() {
        super.onResume()

        // Paired with the removal in onPause, so repeated resumes never register the listener
        // twice.
        fragmentCostMonitorRV.addOnItemTouchListener(touchListener)
    }

    override fun onPause() {
        super.onPause()

        fragmentCostMonitorRV.removeOnItemTouchListener(touchListener)
    }

    /**
     * Has three outcomes. With no vehicle, it shows the empty state. When offline, it shows a
     * dialog whose retry calls loadData again. When online, it requests the first expense, whose
     * result arrives through firstExpense or errorMutableFirstExpense.
     */
    internal fun loadData(){
        if (vehicleEntity == null){
            showNoDataAvailable()
            (generalActivity)?.trackScreen(SeatAnalyticsScreen("CostMonitor_XXX", "My Car - Cost Monitor"))
        }else{
            if (!applicationUtils.isNetworkAvailable()) {
                stopLoadingView()
                (generalActivity)?.showNoConnectionDialog(object : GeneralActivity.NoConnectionDialogListener {
                    override fun onClickRetry() {
                        loadData()
                    }
                })

            } else {
                costMonitorViewModel.getFirstExpense(vehicleEntity!!.vin)
                (generalActivity)?.trackScreen(SeatAnalyticsScreen("CostMonitor_Month", "My Car - Cost Monitor"))

                // The loader is cleared later by refreshGraphicAndList or showNoDataAvailable.
                showLoadingView()
            }
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        // Month tab. If the first expense is known, the spinner covers the months since that date
        // and a fresh monthly parameter for now replaces the old one before the request. Otherwise
        // the spinner starts at now and no expenses are requested.
        fragmentCostMonitorSSC.setClickListenerBt1(object : SeatButtonSpinner.OnClickSpinnerListener{
            override fun onClick() {
                if (costMonitorViewModel.firstExpense.value != null) {
                    showLoadingView()
                    this@CostMonitorFragment.initSpinnerWithMonths(
                        costMonitorViewModel.firstExpense.value!!.data.dateInMilis
                    )
                    // The helper's month number is shifted by one in getCostMonitor, so a helper
                    // value of 2 becomes month 3 in the parameter.
                    costMonitorDataParam = getCostMonitor(System.currentTimeMillis())

                    if (costMonitorDataParam != null) {
                        costMonitorViewModel.getExpenses(costMonitorDataParam!!)
                    }
                    (generalActivity)?.trackScreen(SeatAnalyticsScreen("CostMonitor_Month", "My Car - Cost Monitor"))
                }
                else{
                    this@CostMonitorFragment.initSpinnerWithMonths(
                        System.currentTimeMillis()
                    )
                }
            }
        })

        // Year tab. It reuses the existing parameter, switching it to YEARLY and the current year
        // while the month field keeps its last value, and it requests only when a parameter
        // exists.
        fragmentCostMonitorSSC.setClickListenerBt2(object : SeatButtonSpinner.OnClickSpinnerListener{
            override fun onClick() {
                if (costMonitorViewModel.firstExpense.value != null) {
                    showLoadingView()
                    this@CostMonitorFragment.initSpinnerWithYears(
                        costMonitorViewModel.firstExpense.value!!.data.dateInMilis
                    )
                    costMonitorDataParam?.costmonitorDataEnum = CostmonitorDataEnum.YEARLY
                    costMonitorDataParam?.year = DateUtils.getYearNumberFromTimestamp(System.currentTimeMillis())

                    if (costMonitorDataParam != null) {
                        costMonitorViewModel.getExpenses(costMonitorDataParam!!)
                    }
                    (generalActivity)?.trackScreen(SeatAnalyticsScreen("CostMonitor_Year", "My Car - Cost Monitor"))
                }
                else{
                    this@CostMonitorFragment.initSpinnerWithYears(
                        System.currentTimeMillis()
                    )
                }
            }
        })

        // Opens the detail screen without an expense, which is the add case, and logs a NewCost
        // event.
        fragmentCostMonitorAddExpenseBtn.setOnClickListener {
            activity!!.startActivityForResult(CostMonitorDetailActivity.makeIntent(context!!),
                REQUEST_ADD_EXPENSE
            )

            sendEventAnalytics(it.id)
        }

        // Each row exposes an edit and a delete view when its main holder is swiped aside to
        // reveal the menu holder.
        touchListener
            .setSwipeOptionViews(R.id.itemExpenseEditBD, R.id.itemExpenseDeleteBD)
            .setSwipeable(R.id.itemExpenseMainHolder, R.id.itemExpenseMenuHolder,
                object : SwipeRecyclerTouchListener.OnSwipeOptionsClickListener {

                    override fun onSwipeOptionClicked(viewID: Int, position: Int) {
                        when(viewID){
                            R.id.itemExpenseDeleteBD -> {
                                // Stored so that deleteCost, and the retry that calls it again,
                                // can reach the chosen row.
                                costSelectedPosition = position
                                deleteCost()
                            }

                            R.id.itemExpenseEditBD -> {
                                // Opens the detail screen with the expense at the swiped position,
                                // which is the edit case.
                                activity!!.startActivityForResult(CostMonitorDetailActivity.makeIntent(context!!, expensesList.get(position)),
                                    REQUEST_ADD_EXPENSE
                                )
                                sendEventAnalytics(viewID, expensesList.get(position))
                            }
                        }
                    }
                })
    }

    /**
     * Passes the request code, result code and intent unchanged to the period spinner's
     * obtainData.
     */
    fun spinnerData(requestCode: Int, resultCode: Int, data: Intent?) {
        fragmentCostMonitorGraphicsSpS.obtainData(requestCode, resultCode, data)
    }

    override fun observeData() {
        super.observeData()

        // When the first expense arrives, the spinner is shown with months starting from its date,
        // and a monthly request for the current month is made.
        observe(costMonitorViewModel.firstExpense) {
            it?.let {
                it.let { expenseResponse ->

                    fragmentCostMonitorGraphicsSpS.visibility = View.VISIBLE
                    this@CostMonitorFragment.initSpinnerWithMonths(
                        expenseResponse.data.dateInMilis
                    )
                    costMonitorDataParam = getCostMonitor(System.currentTimeMillis())
                    costMonitorViewModel.getExpenses(costMonitorDataParam!!)
                }
            }
        }

        // Every expense response re-renders the chart and the list.
        observe(costMonitorViewModel.listExpenses) {
            it?.let {
                it.let {
                    refreshGraphicAndList(it)
                }
            }
        }

        // Any error shows the empty state. Only code 404 skips the dialog, so a null error also
        // opens it, because null?.code is not 404.
        observe(costMonitorViewModel.errorMutable) {
            showNoDataAvailable()

            if (it?.code != 404) {
                showBackendError()
            }
        }

        // Re-requests the data with the current parameter, and does nothing before one exists.
        observe(costMonitorViewModel.updateUI) {
            if (costMonitorDataParam != null) {
                costMonitorViewModel.getExpenses(costMonitorDataParam!!)
            }
        }

        // If there is no first expense, the spinner is shown starting at now and no expense
        // request is made.
        observe(costMonitorViewModel.errorMutableFirstExpense) {
            getEmptyCostMonitor()
        }
    }

    /**
     * Builds a MONTHLY query for the vehicle's VIN from the timestamp's year and month plus one.
     * It requires vehicleEntity to be non-null.
     */
    internal fun getCostMonitor(dateInMilis: Long) : CostMonitorDataParam{

        var costMonitor: CostMonitorDataParam = CostMonitorDataParam(
            CostmonitorDataEnum.MONTHLY, vehicleEntity!!.vin, DateUtils.getYearNumberFromTimestamp(
                dateInMilis),
            DateUtils.getMonthNumberFromTimestamp(dateInMilis)+1
        )

        return costMonitor
    }

    fun getEmptyCostMonitor() {
        fragmentCostMonitorGraphicsSpS.visibility = View.VISIBLE
        initSpinnerWithMonths(System.currentTimeMillis())
    }

    /**
     * Retrying restarts from loadData, which fetches the first expense again.
     */
    private fun showBackendError() {
        showBackendErrorDialog(object :
            GeneralActivity.GenericErrorDialogListener {
            override fun onClickRetry(isCancelProcess: Boolean) {
                loadData()
            }
        })
    }

    /**
     * Only deleteCost registers this fragment as the no-connection listener, so retrying re-checks
     * the network before continuing.
     */
    override fun onClickRetry() {
        deleteCost()
    }

    private fun refreshGraphicAndList(expenses: ExpensesResponseData) {
        stopLoadingView()
        refreshGraphic(expenses)
        refreshListYear(expenses)
    }

    /**
     * The second argument is true only in YEARLY mode, and 0f is passed through unchanged.
     */
    private fun refreshGraphic(expenses: ExpensesResponseData) {
        fragmentCostMonitorChart.showChartData(
            ChartUtils.setGraphWithExpenses(context, expenses.summary, costMonitorDataParam),
            costMonitorDataParam?.costmonitorDataEnum == CostmonitorDataEnum.YEARLY, 0f
        )
    }

    /**
     * Used in both modes. The title's "%d" is replaced with the year from the parameter, for
     * example "%d" becomes "2024" when the year is 2024.
     */
    private fun refreshListYear(expenses: ExpensesResponseData) {
        showDataAvailable()

        fragmentCostMonitorRV.adapter = expensesAdapter

        fragmentCostMonitorTotalYearTV.text = getResString("myseat_costmonitor_text_totalyear")
            .replace("%d", costMonitorDataParam!!.year.toString())

        // The rounded total is followed directly by the currency text, with no separator.
        fragmentCostMonitorTotalCostTV.text = getTotalExpensesYearly(expenses.totalSummary).toString() + getResString(
                                                "myseat_costmonitoradd_text_currency")
        expensesAdapter.changeYear(costMonitorDataParam!!.year)
        expensesAdapter.setList(filterNoZeroElements(expenses.summary))
    }

    /**
     * A null total yields 0.0. Otherwise the value is rounded to two decimals with HALF_EVEN, so
     * 12.3456 becomes 12.35.
     */
    private fun getTotalExpensesYearly(expense: Double?): Double {
        if (expense == null) {
            return 0.0
        }

        // BigDecimal(Double) takes the exact binary value, so decimal ties are rarely exact and
        // usually round by the digits that follow.
        return BigDecimal(expense).setScale(2, RoundingMode.HALF_EVEN).toDouble()
    }

    // Keeps only the summary entries with a positive total
    private fun filterNoZeroElements(info: List<ExpensesResponseDataSummary>) : MutableList<ExpensesResponseDataSummary>{
        return info.filter { item -> item!!.total > 0.0 }.toMutableList()
    }

    /**
     * Reselects the month tab before reloading, matching the monthly parameter the reload builds.
     */
    fun reloadData() {
        fragmentCostMonitorSSC.setSelected(0)
        loadData()
    }

    /**
     * The chart is made INVISIBLE, keeping its space, while the list and totals are GONE. This is
     * called after stopLoadingView, so the chart's final state is set here.
     */
    fun showNoDataAvailable() {
        stopLoadingView()
        fragmentCostMonitorChart.visibility = View.INVISIBLE
        fragmentCostMonitorNoExpensesTV.visibility = View.GONE
        fragmentCostMonitorEmptyStateTV.visibility = View.VISIBLE
        fragmentCostMonitorRV.visibility = View.GONE
        fragmentCostMonitorCostsHolder.visibility = View.GONE
    }

    /**
     * Calls stopLoadingView first, then sets the final visibility of every section.
     */
    fun showDataAvailable() {
        stopLoadingView()
        fragmentCostMonitorChart.visibility = View.VISIBLE
        fragmentCostMonitorNoExpensesTV.visibility = View.GONE
        fragmentCostMonitorEmptyStateTV.visibility = View.GONE
        fragmentCostMonitorRV.visibility = View.VISIBLE
        fragmentCostMonitorCostsHolder.visibility = View.VISIBLE
    }

    /**
     * Hides the chart while the progress bar shows, and stopLoadingView makes both flip back.
     */
    fun showLoadingView() {
        fragmentCostMonitorPB.visibility = View.VISIBLE
        fragmentCostMonitorChart.visibility = View.INVISIBLE
    }

    fun stopLoadingView() {
        fragmentCostMonitorPB.visibility = View.GONE
        fragmentCostMonitorChart.visibility = View.VISIBLE
    }

    /**
     * The action name is chosen by view id, and any other id leaves it as an empty string. The
     * screen name entry is always added.
     */
    private fun sendEventAnalytics(cell : Int, expense: Expenses? = null){
        var action = ""

        var map : HashMap<String, String> = hashMapOf()
        map["screenName"] = "Home_CarConnected"

        when (cell) {
            R.id.itemExpenseDeleteBD -> {
                action = "DeleteCost"
                map["deleteCost"] = true.toString()
            }
            R.id.itemExpenseEditBD -> {
                action = "EditCost"
                map["editCost"] = true.toString()
            }
            R.id.fragmentCostMonitorAddExpenseBtn -> {
                action = "NewCost"
            }
        }

        // The total is added only once an expense response exists, and a null totalSummary becomes
        // an empty string.
        if (costMonitorViewModel.listExpenses.value != null){
            map["expenseTotal"] = costMonitorViewModel.listExpenses.value?.totalSummary?.toString() ?: ""
        }
        // Only the edit and delete paths pass an expense, so only they add its amount and type.
        if(expense != null) {
            map["expenseDay"] = expense.amount.toString()
            map["expenseType"] = expense.type.toString()
        }

        (generalActivity)?.trackEvent(controlName = action,
            extraMap =  map,
            isAnalytics = true,
            adobeVariableBoolean = true,
            isOmniture = true,
            isDabby = true,
            batteryStatus = true,
            chargingMode = true,
            headerLevel = "level1")
    }

    /**
     * When offline, it shows the no-connection dialog with this fragment as the listener. The cast
     * throws if the host is not a GeneralActivity. When online, it sends the DeleteCost event for
     * the stored row.
     */
    private fun deleteCost() {

        if (!applicationUtils.isNetworkAvailable()) {
            (getActivity() as GeneralActivity).showNoConnectionDialog(this)

        }else{
            sendEventAnalytics(R.id.itemExpenseDeleteBD, expensesList.get(costSelectedPosition!!))
        }
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        //No Analytics in Costmonitor
    }
}
