/*
 * Keeps an expense form's state in one mutable ExpensesRequest held by LiveData. The setters
 * change that object and post it again. Spinner titles are matched against localized labels and
 * turned into fixed codes. Sending goes through the add interactor with a vin, or through the edit
 * interactor with an existing expense id. Success shows on updateUI as true after an add and false
 * after an edit. When editing, call setInitialExpense first so that isExpenseUpdated has a
 * snapshot to compare the form against.
 */
package com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.interactors.expense.EditExpenseInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.expense.GetAddExpenseInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.expense.ExpenseDataParam
import com.cydafen.myseat.coderedesign.domain.viewentity.expense.ExpenseEditDataParam
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.DateUtils
import com.cydafen.myseat.oldcode.utils.TimestampUtils
import com.cydafen.myseat.services.endpoints.request.ExpensesRequest
import com.cydafen.myseat.services.endpoints.response.AddExpensesResponse
import com.cydafen.myseat.services.endpoints.response.EditExpensesResponse
import com.cydafen.myseat.services.model.Expenses

import net.norlanex.localresmanager.ResourceManager

import java.util.Locale

class ExpenseRequestFormViewModel(
    val context: Context,
    val getAddExpenseInteractor: GetAddExpenseInteractor,
    val editExpenseInteractor: EditExpenseInteractor
): GeneralViewModel() {
    /**
     * The single request object that every setter changes and that both interactors receive;
     * getExpenseData returns this same LiveData.
     */
    var expenseRequest: MutableLiveData<ExpensesRequest> = MutableLiveData()
    /**
     * Set to true after a successful add and false after a successful edit; a null response posts
     * nothing.
     */
    var updateUI = MutableLiveData<Boolean>()
    private var initialExpense = ExpensesRequest()

    init {
        // The form starts from a request built with -1.0 and four nulls, not from the no-argument
        // instance that initialExpense holds before setInitialExpense runs.
        expenseRequest.value = ExpensesRequest(-1.0, null, null, null, null)
    }

    fun setAmount(amount: Double) {
        // Each setter reads value at once but changes arrive through postValue, so observers are
        // told later on the main thread; if value is null, the field is skipped and null is
        // posted.
        val exp = expenseRequest.value
        exp?.amount = amount
        expenseRequest.postValue(exp)
    }

    fun setDate(date: String) {
        val exp = expenseRequest.value
        exp?.date = date
        expenseRequest.postValue(exp)
    }

    fun setCategory(spinnerData: SpinnerData) {
        val exp = expenseRequest.value
        // The uppercased title is kept when no label below matches, so a title "Wash" is sent as
        // "WASH"; the !! throws if the title is null.
        exp?.category = spinnerData.title!!.uppercase(Locale.getDefault())

        when{
            // Each branch fetches a localized label and compares it ignoring case; the first match
            // replaces the uppercased title with its fixed code.
            spinnerData.title.equals(other=ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_carreparation"), ignoreCase = true) -> {
                exp?.category = CAR_REPARATION
            }
            spinnerData.title.equals(other=ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_fuel"), ignoreCase = true) -> {
                exp?.category = FUEL
            }
            spinnerData.title.equals(other=ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_fines"), ignoreCase = true) -> {
                exp?.category = FINES
            }
            spinnerData.title.equals(other=ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_other"), ignoreCase = true) -> {
                exp?.category = OTHER
            }
            spinnerData.title.equals(other=ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_carinsurance"), ignoreCase = true) -> {
                exp?.category = CAR_INSURANCE
            }
            spinnerData.title.equals(other=ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_taxes"), ignoreCase = true) -> {
                exp?.category = TAXES
            }
            spinnerData.title.equals(other=ResourceManager.getInstance(context).getString("myseat_newci_costmonitor_expensecategory_text_parking"), ignoreCase = true) -> {
                exp?.category = PARKING
            }
            spinnerData.title.equals(other=ResourceManager.getInstance(context).getString("myseat_newci_costmonitor_expensecategory_text_toll"), ignoreCase = true) -> {
                exp?.category = TOLL
            }
        }
        expenseRequest.postValue(exp)
    }

    fun setType(spinnerData: SpinnerData) {
        val exp = expenseRequest.value
        // As in setCategory, the uppercased title is kept when none of the three labels match.
        exp?.type = spinnerData.title!!.uppercase(Locale.getDefault())

        when{
            spinnerData.title.equals(other=ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_typeocassional"), ignoreCase = true) -> {
                exp?.type = OCASSIONAL
            }
            spinnerData.title.equals(other=ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_typeyearly"), ignoreCase = true) -> {
                exp?.type = YEARLY
            }
            // Monthly is matched against the list's month label, not against a label from the add
            // form.
            spinnerData.title.equals(other=ResourceManager.getInstance(context).getString("myseat_newci_costmonitor_list_month"), ignoreCase = true) -> {
                exp?.type = MONTHLY
            }
        }
        expenseRequest.postValue(exp)
    }

    fun setDescription(description: String) {
        val exp = expenseRequest.value
        exp?.description = description
        expenseRequest.postValue(exp)
    }

    fun sendExpenseToBackend(vin: String) {
        // Throws if value is null; the form object is sent as it is, with no field checks here.
        val exp = expenseRequest.value!!
        addExpenseData(ExpenseDataParam(vin, exp))
    }

    private fun addExpenseData(expenseDataParam: ExpenseDataParam) {
        getAddExpenseInteractor.doAction(expenseDataParam, object :
            GeneralWSParamsInteractor.LoadDataListener<AddExpensesResponse> {
            override fun onLoadData(result: AddExpensesResponse?) {
                // Failures go to the listener from getErrorListenerParams; only a non-null result
                // tells the UI.
                result?.let {
                    updateUI.postValue(true)
                }
            }

        }, getErrorListenerParams())
    }

    fun updateExpenseData(expense: Expenses) {
        val exp = expenseRequest.value
        exp?.let {
            // Only the id comes from the passed expense; every field sent comes from the form.
            val loadInfoDataParam = ExpenseEditDataParam(expense.id, it)
            editExpenseInteractor.doAction(loadInfoDataParam, object : GeneralWSParamsInteractor.LoadDataListener<EditExpensesResponse> {
                override fun onLoadData(result: EditExpensesResponse?) {
                    result?.let {
                        updateUI.postValue(false)
                    }
                }
            }, getErrorListenerParams())
        }
    }

    fun getExpenseData() = expenseRequest

    fun setInitialExpense(expense: Expenses) {
        initialExpense = mapExpense(expense)
        // Each mapExpense call builds a new object, so the snapshot stays unchanged while the
        // setters change the live one.
        expenseRequest.value = mapExpense(expense)
    }

    private fun mapExpense(expense: Expenses): ExpensesRequest = ExpensesRequest().apply {
        // A null description becomes "", so clearing the field to "" still counts as unchanged.
        description = expense.description ?: ""
        // The stored date is parsed and then written as "dd/MM/yyyy HH:mm:ss" in UTC; a date later
        // set through setDate in another format counts as changed even if it is the same moment.
        date = TimestampUtils.getStringDateUTC(DateUtils.costMonitorStringToDate(expense.date), "dd/MM/yyyy HH:mm:ss")
        category = expense.category
        type = expense.type
        amount = expense.amount
    }

    /**
     * Compares five fields with the snapshot; returns false when the form value is null.
     */
    fun isExpenseUpdated(): Boolean {
        expenseRequest.value?.let {
            if (
                it.description != initialExpense.description
                || it.date != initialExpense.date
                || it.category != initialExpense.category
                || it.type != initialExpense.type
                || it.amount != initialExpense.amount
            ) return true
        }

        return false
    }

    /**
     * Give callers the fixed codes through the view model instance.
     */
    fun getFuelValue(): String {
        return FUEL
    }

    fun getOcassionalValue(): String {
        return OCASSIONAL
    }

    companion object {
        const val SELECTED_CATEGORY = "SELECTED_CATEGORY"

        /**
         * Locale-independent codes stored in category and type, replacing the localized spinner
         * titles.
         */
        const val CAR_REPARATION = "CAR_REPARATION"
        const val FUEL = "FUEL"
        const val FINES = "FINES"
        const val OTHER = "OTHER"
        const val CAR_INSURANCE = "CAR_INSURANCE"
        const val TAXES = "TAXES"
        const val PARKING = "PARKING"
        const val TOLL = "TOLL"
        const val OCASSIONAL = "OCASSIONAL"
        const val YEARLY = "YEARLY"
        const val MONTHLY = "MONTHLY"
    }
}
