/*
 * Shows an existing expense so the user can edit it or delete it, and returns the outcome to the
 * hosting activity. The expense arrives as a parcelable argument. It seeds
 * ExpenseRequestFormViewModel, fills the form and is reported in analytics events. Text watchers
 * and the date picker push edits into the form view model. Its expenseRequest stream re-evaluates
 * whether the edit button is enabled. The update and delete view models signal completion, and the
 * fragment then sets RESULT_OK with a boolean DELETE_EXTRA and finishes the activity.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.component.SeatDateTime
import com.cydafen.myseat.coderedesign.presentation.costmonitor.base.CostMonitorDetailFragment
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory
import com.cydafen.myseat.coderedesign.presentation.costmonitor.helpers.CostMonitorExpenseHelper
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.CostMonitorDetailActivity
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.ExpenseRequestFormViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.DateUtils
import com.cydafen.myseat.coderedesign.presentation.utils.EuropeanNumberTextWatcher
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import com.cydafen.myseat.oldcode.ui.dialog.AlertButtonModel
import com.cydafen.myseat.oldcode.ui.dialog.AlertDialogHelper
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.TimestampUtils
import com.cydafen.myseat.services.endpoints.request.ExpensesRequest
import com.cydafen.myseat.services.model.Expenses
import java.util.Date
import kotlinx.android.synthetic.main.fragment_cost_monitor_edit_delete.*
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.standalone.inject

/**
 * Category and frequency stay fixed here; only amount, date/time and description can change.
 */
class CostMonitorEditDeleteFragment : CostMonitorDetailFragment(), SeatDateTime.OnDateTimeSelectedListener {


    /**
     * Holds the edited form state and performs the update; its updateUI emission ends the screen
     * as an edit.
     */
    val expenseRequestFormViewModel: ExpenseRequestFormViewModel by viewModel()

    /**
     * Performs the delete; only a SUCCESS status from deleteStatus ends the screen.
     */
    val costMonitorDeleteViewModel: CostMonitorDeleteViewModel by viewModel()

    companion object {
        const val EXPENSE_EDITED = 421
        const val EXPENSE = "Expense"
        // Result extra key: true after a delete, false after an update; both cases return
        // RESULT_OK.
        const val DELETE_EXTRA = "Delete"
        // Stores the expense under EXPENSE, where initResources reads it back.
        fun newInstance(expenseView: Expenses) = CostMonitorEditDeleteFragment().apply {
            val args = Bundle()
            args.putParcelable(EXPENSE, expenseView)
            arguments = args
        }
    }

    private val numberFormatter: TextFormatterUtils by inject()
    private val costMonitorExpenseHelper: CostMonitorExpenseHelper by inject()

    private lateinit var updateButtonText: CharSequence
    private lateinit var deleteButtonText: CharSequence
    lateinit var expense: Expenses

    private var isFirstTime = true

    override fun initResources() {
        super.initResources()
        updateButtonText = res.getTextOrDefault(
            "myseat_costmonitor_editexpense_text_button",
            resources.getString(R.string.myseat_costmonitor_editexpense_text_button)
        )

        deleteButtonText = res.getTextOrDefault(
            "myseat_costmonitor_deletexpense_text_button",
            resources.getString(R.string.myseat_costmonitor_deletexpense_text_button)
        )

        // Without the argument an empty Expenses() is used, so `expense` is always initialised
        // after this line.
        expense = arguments?.getParcelable(EXPENSE) ?: Expenses()
        // Gives the form view model its baseline, which isExpenseUpdated later compares against to
        // decide whether the edit button is enabled.
        setViewModelData(expense)
    }

    private fun setViewModelData(expense: Expenses) {
        expenseRequestFormViewModel.setInitialExpense(expense)
    }

    /**
     * Reads the lateinit `expense`, so initResources must already have run, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    override fun setViews() {
        super.setViews()

        sdtDateTimePicker.onDateTimeSelectedListener = this

        deleteExpenseBt.text = deleteButtonText
        editExpenseBt.text = updateButtonText

        // Category and frequency are shown as plain text from the helper and then disabled, so
        // they cannot be changed on this screen.
        addEditExpenseCategorySp.setText(costMonitorExpenseHelper.getCategory(expense))
        addEditExpenseFreqSp.setText(costMonitorExpenseHelper.getType(expense))
        addEditExpenseCategorySp.setTextColor(R.color.cost_monitor_edit_expense_disabled)
        addEditExpenseFreqSp.setTextColor(R.color.cost_monitor_edit_expense_disabled)
        addEditExpenseCategorySp.isEnabled = false
        addEditExpenseFreqSp.isEnabled = false

        // The same stored string is parsed once for the date part and once for the time part; with
        // a null date, both pickers keep their defaults.
        expense.date?.let { expenseDate ->
            sdtDateTimePicker?.seatDate?.setDate(DateUtils.costMonitorStringToDate(expenseDate))
            sdtDateTimePicker?.seatTime?.setTime(DateUtils.costMonitorStringToDate(expenseDate))
        }

        // The formatted amount is followed directly by the currency symbol with no space between
        // them.
        addEditAmountEt.seatEditText.setText(
            "${numberFormatter.formatDoubleToStringWithSeparators(expense.amount)}${currencySymbol}"
        )
        addEditDescriptionEt.seatEditText.setText(expense.description ?: "")
        // Starts disabled; only the expenseRequest observer can enable it once the form differs
        // from the initial expense.
        editExpenseBt.isEnabled = false
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    override fun observeData() {
        super.observeData()
        // Each new request from the form re-evaluates whether the edit button may be used.
        observe(this, expenseRequestFormViewModel.expenseRequest) {
            isButtonEnabled(it)
        }
        // Any updateUI emission is treated as a completed update, whatever value it carries.
        expenseRequestFormViewModel.updateUI.observe(this, Observer {
            finishUpdate()
        })
        // The Flow is converted to LiveData, so emissions follow this fragment's lifecycle;
        // loading and error statuses are ignored here.
        costMonitorDeleteViewModel.deleteStatus.asLiveData().observe(
            this,
            Observer {
                when (it.status) {
                    Resource.Status.SUCCESS -> finishDelete()
                    else -> {
                        // do nothing
                    }
                }
            }
        )
    }

    /**
     * The result is set before finish() so the caller receives it, with DELETE_EXTRA set to false
     * to mark an edit.
     */
    private fun finishUpdate() {
        Intent().apply {
            putExtra(DELETE_EXTRA, false)
            activity?.setResult(Activity.RESULT_OK, this)
        }
        activity?.finish()
    }

    /**
     * Same as finishUpdate, except that DELETE_EXTRA is true so the caller can tell a deletion
     * apart.
     */
    private fun finishDelete() {
        Intent().apply {
            putExtra(DELETE_EXTRA, true)
            activity?.setResult(Activity.RESULT_OK, this)
        }
        activity?.finish()
    }

    override fun interactionLogical() {
        super.interactionLogical()
        // Sends the whole current text on every change, so the view model always holds the latest
        // description, including an empty string.
        addEditDescriptionEt.seatEditText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                expenseRequestFormViewModel.setDescription(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                //do nothing
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //do nothing
            }

        })
    }

    /**
     * Attaches the amount watcher below to the amount field's inner EditText.
     */
    override fun getExpensesEuropeanNumerTextWatcher(): EuropeanNumberTextWatcher =
        EditDeleteExpenseEuropeanNumberTextWatcher(addEditAmountEt.seatEditText.editText)

    /**
     * The emitted request only triggers the check; the enabled state comes entirely from
     * isExpenseUpdated.
     */
    private fun isButtonEnabled(expenseRequest: ExpensesRequest) {
        editExpenseBt.isEnabled = expenseRequestFormViewModel.isExpenseUpdated()
    }


    // Clears a lone decimal point and passes the parsed amount (0.0 when empty) to the view model
    inner class EditDeleteExpenseEuropeanNumberTextWatcher(editText: EditText) :
        EuropeanNumberTextWatcher(editText) {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // A lone "." is cleared. Because setText notifies watchers again, the next call sees
            // empty text and sets the amount to 0.0.
            if (s.toString().contentEquals(".")) {
                addEditAmountEt.seatEditText.setText("")
            } else {
                if (s?.toString()?.isNotEmpty() == true)
                    // Parsing uses the shared DECIMAL_FORMAT, so the accepted separators are
                    // whatever that format defines.
                    expenseRequestFormViewModel.setAmount(TextFormatterUtils.DECIMAL_FORMAT.parse(s.toString())
                            .toDouble())
                else
                    expenseRequestFormViewModel.setAmount(0.0)
            }

        }

    }


    override fun onClickImplementation() {
        super.onClickImplementation()
        editExpenseBt.setOnClickListener {
            // Connectivity is checked only when the button is tapped; when offline, nothing is
            // sent and a snackbar shows the offline message.
            if (ApplicationUtils.isNetworkAvailable(context)) {
                trackEvent(TrackEventEnum.EVENT_COST_MONITOR_UPDATE_EXPENSE)
                (activity as CostMonitorDetailActivity).showLoadingDialog()
                // The loading dialog stays up until updateUI arrives and finishUpdate closes the
                // activity.
                expenseRequestFormViewModel.updateExpenseData(expense)
                // This code reaches the else branch of trackEvent below, so an empty
                // TrackEventModel is what gets forwarded.
                trackEvent(TrackEventEnum.EVENT_CONFIRM_EDIT_COST)
            } else {
                (activity as CostMonitorDetailActivity).hideLoadingDialog()
                (activity as CostMonitorDetailActivity).showSnackbarMessage(
                    res.getString(
                        "myseat_generic_alert_offline_title"
                    )
                )
            }
        }
        deleteExpenseBt.setOnClickListener(View.OnClickListener {
            // With no context, nothing happens: no dialog is shown and no event is tracked.
            context?.let {
                trackEvent(TrackEventEnum.EVENT_COST_MONITOR_DELETE_EXPENSE)
                // The delete-button event is tracked before the confirmation dialog is shown.
                AlertDialogHelper.showDialog(
                    it,
                    res.getTextOrDefault(
                        "myseat_costmonitor_deletexpense_alert_modal_title",
                        resources.getString(R.string.myseat_costmonitor_deletexpense_alert_modal_title)
                    ).toString(),
                    res.getTextOrDefault(
                        "myseat_costmonitor_deletexpense_alert_modal_description",
                        resources.getString(R.string.myseat_costmonitor_deletexpense_alert_modal_description)
                    ).toString(),
                    AlertButtonModel(
                        res.getTextOrDefault(
                            "myseat_costmonitor_deletexpense_alert_button_delete",
                            resources.getString(R.string.myseat_costmonitor_deletexpense_alert_button_delete)
                        ).toString()
                    ) {
                        // Connectivity is checked again at confirmation time, since it may have
                        // changed while the dialog was open.
                        if (ApplicationUtils.isNetworkAvailable(context)) {
                            trackEvent(TrackEventEnum.EVENT_COST_MONITOR_CONFIRM_DELETE_EXPENSE)
                            // Deletion uses only the id; the result arrives through the
                            // deleteStatus observer.
                            costMonitorDeleteViewModel.deleteExpense(expense.id)
                        } else {
                            (activity as CostMonitorDetailActivity).showSnackbarMessage(
                                res.getString(
                                    "myseat_generic_alert_offline_title"
                                )
                            )
                        }
                    },
                    AlertButtonModel(
                        res.getTextOrDefault(
                            "myseat_costmonitor_deletexpense_alert_button_cancel",
                            resources.getString(R.string.myseat_costmonitor_deletexpense_alert_button_cancel)
                        ).toString()
                    ) {
                        // Cancelling only records the event; the dialog closes and the expense is
                        // untouched.
                        trackEvent(TrackEventEnum.EVENT_COST_MONITOR_CANCEL_DELETE_EXPENSE)
                    }
                ).show()
            }
        })
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_cost_monitor_edit_delete

    /**
     * Left empty because the category field is disabled in setViews, so incoming lists are not
     * applied.
     */
    override fun updateCategories(categories: List<SpinnerData>?) {
    }

    /**
     * Left empty for the same reason: the frequency field is fixed text and disabled.
     */
    override fun updateTypes(types: List<SpinnerData>?) {
    }

    /**
     * Builds a TrackEventModel for the four cost monitor events and forwards it. Any other code
     * falls through with the default-constructed model.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        var trackEventData = TrackEventModel()

        // Reports the view model's current expense data rather than the `expense` argument; when
        // it is null, each field below becomes an empty string.
        val expenseDetails = expenseRequestFormViewModel.getExpenseData().value

        val category = if (expenseDetails != null)
            CostMonitorCategory.getCostMonitorCategory(expenseDetails.category).category
        else ""
        val amount = if (expenseDetails != null) expenseDetails.amount.toString() else ""
        val date = if (expenseDetails != null) expenseDetails.date else ""
        val frequency = if (expenseDetails != null) expenseDetails.type else ""
        // A null or empty description is sent as "" rather than null.
        val notes = if (expenseDetails != null && !expenseDetails.description.isNullOrEmpty())
            expenseDetails.description
        else ""

        // The four branches differ only in eventName and screenName: delete and update use the
        // detail screen name, while confirm and cancel use the delete modal's name.
        when (eventCode) {

            TrackEventEnum.EVENT_COST_MONITOR_DELETE_EXPENSE -> {
                trackEventData = TrackEventModel(
                    eventName = "deleteExpense",
                    eventData = hashMapOf(
                        "screenName" to "CostMonitor-Detail-Expense",
                        "expenseCategory" to category,
                        "expenseAmount" to amount,
                        "expenseDate" to date,
                        "expenseFrequency" to frequency,
                        "expenseNotes" to notes
                    ),
                    setActionTrackClick = true,
                    setlinkTrackingEvents = true,
                    setLinkTrackVarsButtonName = true,
                    setTriggerTrackEvent = true,
                    setInternalTrackEvent = true,
                    throwException = true,
                    pageName = "My Car - Cost Monitor"
                )
            }

            TrackEventEnum.EVENT_COST_MONITOR_UPDATE_EXPENSE -> {
                trackEventData = TrackEventModel(
                    eventName = "updateExpense",
                    eventData = hashMapOf(
                        "screenName" to "CostMonitor-Detail-Expense",
                        "expenseCategory" to category,
                        "expenseAmount" to amount,
                        "expenseDate" to date,
                        "expenseFrequency" to frequency,
                        "expenseNotes" to notes
                    ),
                    setActionTrackClick = true,
                    setlinkTrackingEvents = true,
                    setLinkTrackVarsButtonName = true,
                    setTriggerTrackEvent = true,
                    setInternalTrackEvent = true,
                    throwException = true,
                    pageName = "My Car - Cost Monitor"
                )
            }

            TrackEventEnum.EVENT_COST_MONITOR_CONFIRM_DELETE_EXPENSE -> {
                trackEventData = TrackEventModel(
                    eventName = "confirmDeleteExpense",
                    eventData = hashMapOf(
                        "screenName" to "Modal_CostMonitor_Delete Expense",
                        "expenseCategory" to category,
                        "expenseAmount" to amount,
                        "expenseDate" to date,
                        "expenseFrequency" to frequency,
                        "expenseNotes" to notes
                    ),
                    setActionTrackClick = true,
                    setlinkTrackingEvents = true,
                    setLinkTrackVarsButtonName = true,
                    setTriggerTrackEvent = true,
                    setInternalTrackEvent = true,
                    throwException = true,
                    pageName = "My Car - Cost Monitor"
                )
            }

            TrackEventEnum.EVENT_COST_MONITOR_CANCEL_DELETE_EXPENSE -> {
                trackEventData = TrackEventModel(
                    eventName = "cancelDeleteExpense",
                    eventData = hashMapOf(
                        "screenName" to "Modal_CostMonitor_Delete Expense",
                        "expenseCategory" to category,
                        "expenseAmount" to amount,
                        "expenseDate" to date,
                        "expenseFrequency" to frequency,
                        "expenseNotes" to notes
                    ),
                    setActionTrackClick = true,
                    setlinkTrackingEvents = true,
                    setLinkTrackVarsButtonName = true,
                    setTriggerTrackEvent = true,
                    setInternalTrackEvent = true,
                    throwException = true,
                    pageName = "My Car - Cost Monitor"
                )
            }
            else -> { }
        }
        // Runs for every code, so unhandled events still forward an empty model.
        trackEventToActivity(trackEventData)
    }

    override fun onDateTimeSelected(date: Date) {
        // The picked Date is formatted in UTC as a day-first string with seconds, for example
        // 05/03/2024 14:30:00.
        expenseRequestFormViewModel.setDate(TimestampUtils.getStringDateUTC(date, "dd/MM/yyyy HH:mm:ss"))
    }

}
