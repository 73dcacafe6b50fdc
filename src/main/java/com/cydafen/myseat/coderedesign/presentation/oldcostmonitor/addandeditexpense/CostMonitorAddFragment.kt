/*
 * Drives the form for adding one cost monitor expense, feeding every field edit into
 * ExpenseRequestFormViewModel: amount through a text watcher, description, date, and category and
 * frequency through spinners. An observer on the view model's expenseRequest turns the save button
 * on only once the form is complete. Saving checks the network, shows the loading dialog and sends
 * the expense for vinVehicle or the favourite VIN. The updateUI result hides the loading dialog,
 * reports analytics, sets RESULT_OK and closes the screen, while errorMutable opens an error
 * dialog whose retry clicks the save button again. setViews reads the lateinit buttonText, which
 * is assigned only in initResources, so initResources must run first.
 */
package com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.component.SeatDateTime
import com.cydafen.myseat.coderedesign.presentation.component.SeatHintEditText
import com.cydafen.myseat.coderedesign.presentation.component.spinner.NewSeatSpinner
import com.cydafen.myseat.coderedesign.presentation.costmonitor.base.CostMonitorDetailFragment
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory
import com.cydafen.myseat.coderedesign.presentation.costmonitor.helpers.CostMonitorExpenseHelper
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.InfoViewModel
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.CostMonitorConstants
import com.cydafen.myseat.coderedesign.presentation.utils.EuropeanNumberTextWatcher
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.Log
import com.cydafen.myseat.oldcode.utils.TimestampUtils
import com.cydafen.myseat.services.endpoints.request.ExpensesRequest
import com.cydafen.myseat.services.model.Expenses

import java.util.Date
import java.util.HashMap

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Cost Monitor Expense Add
 */
class CostMonitorAddFragment : CostMonitorDetailFragment(), GeneralActivity.NoConnectionDialogListener, GeneralActivity.GenericErrorDialogListener, GeneralActivity.GenericDialogListener, SeatDateTime.OnDateTimeSelectedListener {
    /**
     * Only isOccasional reads this, as a fallback when the frequency spinner does not have the
     * occasional entry selected; while it is null, that fallback answers false.
     */
    private var expenseEntityView: Expenses? = null
    /**
     * Comes from the IS_REFUEL argument in initResources, and makes updateTypes and
     * updateCategories preselect spinner entries.
     */
    private var isRefuel  = false
    /**
     * When this is null, the save click sends ApplicationUtils.getFavouriteVin() instead.
     */
    var vinVehicle: String? = null
    /**
     * Assigned in initResources and applied to the save button in setViews; reading it before the
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var buttonText: CharSequence
    private val costMonitorExpenseHelper: CostMonitorExpenseHelper by inject()
    /**
     * Holds the ExpensesRequest being edited; every input handler in this fragment writes to it,
     * and its LiveData outputs drive the button state, closing and errors.
     */
    val expenseRequestFormViewModel by viewModel<ExpenseRequestFormViewModel>()
    /**
     * Its infoKpi supplies the user and car keys added to the SaveNewCost action; updateInfo is
     * requested in initResources, and if infoKpi has no value at save time those keys are simply
     * omitted.
     */
    private val infoViewModel: InfoViewModel by viewModel()
    override fun initResources() {
        super.initResources()
        val tvHint = requireView().findViewById<TextView>(R.id.tvDateTimeHint)
        tvHint.text = res.getTextOrDefault("myseat_costmonitor_addexpense_date_placeholder", getString(R.string.myseat_costmonitor_addexpense_date_placeholder))
        buttonText = res.getTextOrDefault("myseat_costmonitor_addexpense_text_button", resources.getString(R.string.myseat_costmonitor_addexpense_text_button))
        // A missing arguments bundle or a missing key both give false, so the plain newInstance()
        // opens a non-refuel form.
        isRefuel  = arguments?.getBoolean(IS_REFUEL  ) ?: false
        infoViewModel.updateInfo()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun setViews() {
        super.setViews()
        requireView().findViewById<SeatButtonOrange>(R.id.addEditExpenseBt)?.setText(buttonText)
        // The button starts disabled and is enabled only by isButtonEnabled once the observed
        // request is complete.
        requireView().findViewById<SeatButtonOrange>(R.id.addEditExpenseBt)?.isEnabled = false
        requireView().findViewById<SeatDateTime>(R.id.sdtDateTimePicker)?.onDateTimeSelectedListener = this
        // The listener is attached before the pickers are preset to the current date and time.
        requireView().findViewById<SeatDateTime>(R.id.sdtDateTimePicker)?.seatDate?.setCurrentDate()
        requireView().findViewById<SeatDateTime>(R.id.sdtDateTimePicker)?.seatTime?.setCurrentTime()
        generalActivity?.trackScreen(SeatAnalyticsScreen("AddExpense", "My Car - Cost Monitor"))
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        // Only EVENT_COST_MONITOR_ADD_EXPENSE_COMPLETE builds a populated model; any other code,
        // such as EVENT_SAVE_NEW_COST, passes a default TrackEventModel to trackEventToActivity.
        var trackEventModel = TrackEventModel()
        val expensesRequest = expenseRequestFormViewModel.getExpenseData().value
        var category = ""
        var amount = ""
        var date = ""
        var type = ""
        var description = ""

        // With no request value yet, every property stays an empty string; a null description also
        // becomes an empty string.
        expensesRequest?.let {
            // The stored category code is mapped through CostMonitorCategory so the event carries
            // its category name rather than the raw code.
            category = CostMonitorCategory.getCostMonitorCategory(expensesRequest.category).category
            amount = expensesRequest.amount.toString()
            date = expensesRequest.date
            type = expensesRequest.type
            description = it.description ?: ""
        }
        when (eventCode) {
            TrackEventEnum.EVENT_COST_MONITOR_ADD_EXPENSE_COMPLETE -> {
                trackEventModel = TrackEventModel(
                    eventName = "addExpenseComplete",
                    eventProperties = hashMapOf(
                        "screenName" to "CostMonitor-Detail-Expense",
                        "expenseCategory" to category,
                        "expenseAmount" to amount,
                        "expenseDate" to date,
                        "expenseFrequency" to type,
                        "expenseNotes" to description
                    ),
                    isAdobeTarget = true,
                    isAdobeAnalytics = true,
                    isBrazeTarget = true,
                    isBrazeDataCollection = true,
                    isKpi = true,
                    isFacebookAnalyticsTarget = true,
                    previousScreenName = "My Car - Cost Monitor"
                )
            }
            else -> {
            }
        }
        trackEventToActivity(eventModel = trackEventModel)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onClickImplementation() {
        super.onClickImplementation()
        requireView().findViewById<SeatButtonOrange>(R.id.addEditExpenseBt)?.setOnClickListener {
            // Offline, nothing is sent: the loading dialog is hidden and an offline snackbar is
            // shown, and the user must tap again.
            if (ApplicationUtils.isNetworkAvailable(context)) {
                // The complete event is tracked before the request is sent, so it is logged
                // whatever the backend later answers.
                trackEvent(TrackEventEnum.EVENT_COST_MONITOR_ADD_EXPENSE_COMPLETE)
                (activity as CostMonitorDetailActivity).showLoadingDialog()
                expenseRequestFormViewModel.sendExpenseToBackend(vinVehicle ?: ApplicationUtils.getFavouriteVin())
                trackEvent(TrackEventEnum.EVENT_SAVE_NEW_COST)
            } else {
                (activity as CostMonitorDetailActivity).hideLoadingDialog()
                (activity as CostMonitorDetailActivity).showSnackbarMessage(res.getString("myseat_generic_alert_offline_title"))
            }
        }
    }

    // Retry handlers: hide the loading dialog and send the expense again
    @SuppressLint("UseRequireInsteadOfGet")
    override fun onClickRetry() {
        (activity as CostMonitorDetailActivity).let {
            // performClick re-runs the whole save listener, including the network check, both
            // trackEvent calls and a new backend request.
            it.hideLoadingDialog()
            requireView().findViewById<SeatButtonOrange>(R.id.addEditExpenseBt)?.performClick()
        }
    }

    /**
     * Behaves the same as the overload without arguments; the isCancelProcess flag is not read
     * here.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    override fun onClickRetry(isCancelProcess: Boolean) {
        (activity as CostMonitorDetailActivity).let {
            it.hideLoadingDialog()
            requireView().findViewById<SeatButtonOrange>(R.id.addEditExpenseBt)?.performClick()
        }
    }

    override fun observeData() {
        super.observeData()
        // Every new expenseRequest value re-evaluates whether the save button may be pressed.
        observe(this@CostMonitorAddFragment, expenseRequestFormViewModel.expenseRequest) {
            isButtonEnabled(it)
        }
        // The backend result arrives here; the loading dialog is hidden first, then
        // showConfirmationAndSendKPI decides whether to close.
        observe(this@CostMonitorAddFragment, expenseRequestFormViewModel.updateUI) {
            (activity as CostMonitorDetailActivity).hideLoadingDialog()
            showConfirmationAndSendKPI(it)
        }
        // This fragment is passed as the dialog listener, so its retry action lands in
        // onClickRetry and re-submits the form.
        observe(this@CostMonitorAddFragment, expenseRequestFormViewModel.errorMutable) {
            (activity as CostMonitorDetailActivity).hideLoadingDialog()
            it?.let { seatError ->
                Log.e(TAG, seatError)
            }

            (activity as CostMonitorDetailActivity).showGenericErrorDialog(
                res.getString("myseat_otherseatapps_server_error_seatapps_401"),
                buttonText = res.getString("myseat_generic_alert_offline_button_connect"),
                listener = this@CostMonitorAddFragment
            )
        }
    }

    private fun showConfirmationAndSendKPI(showAddedAlert: Boolean?) {
        // A null value leaves the screen open with the loading dialog already hidden; any non-null
        // value, true or false, reports and closes.
        if (showAddedAlert != null) {
            // Reports the saved expense and closes the screen
            val expensesRequest = expenseRequestFormViewModel.getExpenseData().value
            val buttonProperties = HashMap<String, String>()
            buttonProperties["screenName"] = "AddExpense"
            buttonProperties["level1"] = "My Car - Cost Monitor"
            buttonProperties["vinCode"] = ApplicationUtils.getFavouriteVin()
            infoViewModel.infoKpi.value?.let {
                it.userDealerFav?.let { userDealerFav -> buttonProperties["userDealerFavorite"] = userDealerFav }
                it.userId?.let { userId -> buttonProperties["userid"] = userId }
                // Blank or null dataPlugId is sent as "NA"; for example, "" and "   " both become
                // "NA".
                buttonProperties["dataPlugId"] = it.dataPlugId?.ifBlank { "NA" } ?: "NA"
                it.carTma?.let { cartma -> buttonProperties["cartmaimg"] = cartma }
            }
            // Null request fields are sent as the text "null", because toString is called on the
            // nullable value.
            buttonProperties["expenseTye"] = expensesRequest?.type.toString()
            buttonProperties["expenseDate"] = expensesRequest?.date.toString()
            buttonProperties["expenseDescription"] = expensesRequest?.description.toString()
            buttonProperties["expenseCategory"] = expensesRequest?.category.toString()
            buttonProperties["expensiveAmount"] = expensesRequest?.amount.toString()
            AnalyticsUtils.trackActionIfAllowed("SaveNewCost", buttonProperties)

            generalActivity?.trackScreen(SeatAnalyticsScreen("Modal_ExpirationReminder", "My Car - Cost Monitor"))
            val intent = Intent()
            // An empty result intent with RESULT_OK tells the calling screen that an expense was
            // added.
            activity?.setResult(Activity.RESULT_OK, intent)
            closeScreen()
        }
    }

    /**
     * First checks the frequency spinner's selected id against OCASIONAL; otherwise, the inner
     * returns make expenseEntityView's type decide, matching either OCASIONAL or OCASSIONAL.
     */
    private fun isOccasional(): Boolean {
        val spinner = requireView().findViewById<NewSeatSpinner>(R.id.addEditExpenseFreqSp).getSelectedId()
        if (spinner != null && spinner.contentEquals(CostMonitorConstants.OCASIONAL)) {
            return true
        }
        return expenseEntityView?.let {
            return when {
                it.type.contentEquals(CostMonitorConstants.OCASIONAL) -> {
                    true
                }
                it.type.contentEquals(CostMonitorConstants.OCASSIONAL) -> {
                    true
                }
                else -> {
                    false
                }
            }
        } ?: false
    }

    /**
     * The dialog's OK leads to the same outcome as a successful save: RESULT_OK, then close.
     */
    override fun onClickOk() {
        val intent = Intent()
        activity?.setResult(Activity.RESULT_OK, intent)
        closeScreen()
    }

    /**
     * Inside CostMonitorDetailActivity the screen closes through onBackPressed, so that activity's
     * back handling runs; any other host activity is finished directly; with no activity, nothing
     * happens.
     */
    private fun closeScreen() {
        activity?.let {
            if (it is CostMonitorDetailActivity) {
                it.onBackPressed()
            } else {
                it.finish()
            }
        }
    }

    /**
     * A null list leaves the frequency spinner untouched; each selection writes the type to the
     * view model and tracks two screen names built from the entry title.
     */
    override fun updateTypes(types: List<SpinnerData>?) {
        types?.let { list ->
            requireView().findViewById<NewSeatSpinner>(R.id.addEditExpenseFreqSp).setList(
                    2,requireActivity(),list,object :
                NewSeatSpinner.SpinnerListener {
                    override fun onChangeSelection(spinnerData: SpinnerData) {
                        expenseRequestFormViewModel.setType(spinnerData)
                        generalActivity?.trackScreen(SeatAnalyticsScreen("Table_ExpenseType(" + spinnerData.title + ")", "My Car - Cost Monitor"))
                        generalActivity?.trackScreen(SeatAnalyticsScreen(
                                "AddExpense_" + spinnerData.title,
                                "My Car - Cost Monitor"
                            ))
                    }
                },
                SeatAnalyticsScreen("Table_ExpenseType", "My Car - Cost Monitor"))

            // When opened from the refuel flow, preselect the refuel values
            if (isRefuel) {
                // Refuel preselects position 2 in the frequency spinner and writes the fuel value
                // into the request's category. That value is set on the held object rather than
                // through a setter, so this line alone does not notify expenseRequest observers.
                requireView().findViewById<NewSeatSpinner>(R.id.addEditExpenseFreqSp).setPosition(2)
                expenseRequestFormViewModel.expenseRequest.value?.category = expenseRequestFormViewModel.getFuelValue()
            }

        }
    }

    //Update list of categories
    override fun updateCategories(categories: List<SpinnerData>?) {
        // A null list leaves the category spinner untouched; each selection writes the category to
        // the view model and tracks a screen name with the entry title.
        categories?.let { list ->
            requireView().findViewById<NewSeatSpinner>(R.id.addEditExpenseCategorySp).setList(
                    1,requireActivity(),list,object :
                NewSeatSpinner.SpinnerListener {
                    override fun onChangeSelection(spinnerData: SpinnerData) {
                        expenseRequestFormViewModel.setCategory(spinnerData)
                        generalActivity?.trackScreen(SeatAnalyticsScreen("Table_ExpenseCategory(" + spinnerData.title + ")", "My Car - Cost Monitor"))
                    }
                },
                SeatAnalyticsScreen("Table_ExpenseCategory", "My Car - Cost Monitor"))

            // When opened from the refuel flow, preselect the refuel values
            if (isRefuel) {
                // Refuel preselects position 1 in the category spinner and writes the occasional
                // value into the request's type directly on the held object, without a setter
                // call.
                requireView().findViewById<NewSeatSpinner>(R.id.addEditExpenseCategorySp).setPosition(1)
                expenseRequestFormViewModel.expenseRequest.value?.type = expenseRequestFormViewModel.getOcassionalValue()
            }
        }
    }

    /**
     * The button is enabled only for a non-null request with amount greater than zero and non-null
     * category and type; for example, amount 0.0 keeps it disabled even with both spinners chosen.
     */
    private fun isButtonEnabled(expenseRequest: ExpensesRequest?) {
        expenseRequest?.let { expense ->
            if (expense.amount > 0 && expense.category != null && expense.type != null) {
                requireView().findViewById<SeatButtonOrange>(R.id.addEditExpenseBt).isEnabled = true
            } else {
                requireView().findViewById<SeatButtonOrange>(R.id.addEditExpenseBt).isEnabled = false
            }

        } ?: run {
            requireView().findViewById<SeatButtonOrange>(R.id.addEditExpenseBt).isEnabled = false
        }
    }

    override fun interactionLogical() {
        super.interactionLogical()
        // Each keystroke sends the full current text as the description, so the view model always
        // holds the latest value.
        requireView().findViewById<SeatHintEditText>(R.id.addEditDescriptionEt)?.seatEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                expenseRequestFormViewModel.setDescription(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Supplies the amount field's watcher, which converts typed text into the request amount.
     */
    override fun getExpensesEuropeanNumerTextWatcher(): EuropeanNumberTextWatcher =
            //TODO move this logic to a Fragment extension function
            AddExpenseEuropeanNumberTextWatcher(requireView().findViewById<SeatHintEditText>(R.id.addEditAmountEt).seatEditText.editText)

    /**
     * Declared inner so it can reach requireView and expenseRequestFormViewModel of the enclosing
     * fragment.
     */
    inner class AddExpenseEuropeanNumberTextWatcher(editText: EditText) : EuropeanNumberTextWatcher(editText) {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // A lone "." is not a number, so the field is cleared instead of being parsed.
            if (s.toString() == ".") {
                requireView().findViewById<SeatHintEditText>(R.id.addEditAmountEt)?.seatEditText?.setText("")
            } else if (s != null && s.toString().isNotEmpty()) {
                expenseRequestFormViewModel.setAmount(TextFormatterUtils.DECIMAL_FORMAT.parse(s.toString()).toDouble())
            } else {
                // Empty or null text sets the amount to 0.0, which makes isButtonEnabled disable
                // the save button.
                expenseRequestFormViewModel.setAmount(0.0)
            }
        }
    }

    override fun onDateTimeSelected(date: Date) {
        // The chosen date is stored as a UTC string in the day/month/year hour:minute:second
        // pattern that the request carries.
        val dateString = TimestampUtils.getStringDateUTC(date, "dd/MM/yyyy HH:mm:ss")
        expenseRequestFormViewModel.setDate(dateString)
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_cost_monitor_add
    /**
     * Returns null because setViews tracks the AddExpense screen itself.
     */
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    companion object {
        /**
         * Tag passed to Log.e when the view model reports an error.
         */
        val TAG: String? = CostMonitorAddFragment::class.java.canonicalName
        const val EXPENSE = "Expense"
        const val EXPENSE_ADDED = 420
        const val VIN_VEHICLE = "VIN_VEHICLE"
        /**
         * Argument key that initResources reads to set isRefuel.
         */
        const val IS_REFUEL   = "ISRefuel"
        /**
         * An empty arguments bundle gives a form with isRefuel false.
         */
        fun newInstance(): CostMonitorAddFragment {
            val fragment = CostMonitorAddFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        /**
         * Generate either a empty  or refuel instance [CostMonitorAddFragment]
         */
        fun newInstance(isRefuel: Boolean): CostMonitorAddFragment =
                CostMonitorAddFragment().apply { arguments = Bundle().apply { putBoolean(IS_REFUEL  , isRefuel) } }
    }
}
