/*
 * Builds the shared add and edit expense form for the cost monitor: two selection spinners, a date
 * and time picker, an amount field and a notes field. initResources binds the widgets and loads
 * the texts, setViews writes those texts into the widgets and asks the view model to load spinner
 * data, and observeData passes that data to subclass handlers. interactionLogical limits the
 * amount field and rewrites its text when focus changes, adding the currency symbol on exit and
 * removing it on entry. Click handlers open the date and time dialogs, and onActivityResult
 * returns spinner selections to the matching spinner.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor.base

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import java.text.ParseException
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.component.SeatDateTime
import com.cydafen.myseat.coderedesign.presentation.component.SeatHintEditText
import com.cydafen.myseat.coderedesign.presentation.component.spinner.NewSeatSpinner
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.CategoryTypeGetDataViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.EuropeanNumberTextWatcher
import com.cydafen.myseat.coderedesign.presentation.utils.MaxDoubleInputFilter
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.standalone.inject

/**
 * Subclasses supply the spinner data handlers and the amount text watcher; everything else in the
 * form is shared here.
 */
abstract class CostMonitorDetailFragment : GeneralFragment()
{
    companion object
    {
        // Request codes that onActivityResult matches to decide which spinner receives a returned
        // selection.
        const val ID_SPINNER_CATEGORIES = 1
        const val ID_SPINNER_TYPES = 2
        // Upper bound enforced by MaxDoubleInputFilter on the amount field.
        private const val MAX_AMOUNT = 9_999.99
        // Character limit applied to the notes field through InputFilter.LengthFilter.
        private const val MAX_LENGHT_DESC = 42

    }

    val res: ResourceManager by inject()

    /**
     * setViews and the focus listener read these texts, so initResources must assign them first;
     * reading a lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    protected lateinit var screenTitle: CharSequence
    protected lateinit var currencySymbol: CharSequence
    protected lateinit var expenseFreqTitle: CharSequence
    protected lateinit var expenseFreqPlaceHolder: CharSequence
    protected lateinit var expenseCategoryTitle: CharSequence
    protected lateinit var expenseCategoryPlaceHolder: CharSequence
    protected lateinit var dateAndTimeTitle: CharSequence
    protected lateinit var amountTitle: CharSequence
    protected lateinit var amountPlaceHolder: CharSequence
    protected lateinit var notesTitle: CharSequence
    protected lateinit var notesPlaceHolder: CharSequence

    protected val selectCategoryTypeViewModel by viewModel<CategoryTypeGetDataViewModel>()

    /**
     * Bound in initResources with view?.findViewById, so each stays null when the fragment has no
     * view and every use goes through a safe call.
     */
    protected var freqSp : NewSeatSpinner?= null
    protected var categorySp : NewSeatSpinner?= null
    protected var dateTimePickerSdt : SeatDateTime? = null
    protected var amountEt : SeatHintEditText? = null
    protected var descriptionEt : SeatHintEditText? = null

    /**
     * setViews runs before interactionLogical, so hints and filters are in place before the amount
     * field's watcher and focus listener are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        setViews()
        interactionLogical()
    }

    /**
     * The getTextOrDefault calls fall back to the bundled string resource when the ResourceManager
     * has no text for the key; the getText calls have no such fallback.
     */
    override fun initResources()
    {
        // Widgets
        freqSp = view?.findViewById(R.id.addEditExpenseFreqSp)
        categorySp = view?.findViewById(R.id.addEditExpenseCategorySp)
        dateTimePickerSdt = view?.findViewById(R.id.sdtDateTimePicker)
        amountEt = view?.findViewById(R.id.addEditAmountEt)
        descriptionEt = view?.findViewById(R.id.addEditDescriptionEt)

        // Texts
        screenTitle = ""
        expenseCategoryTitle = res.getTextOrDefault(
            "myseat_costmonitor_addexpense_category_title",
            getString(R.string.myseat_costmonitor_addexpense_category_title))
        expenseCategoryPlaceHolder = res.getText("myseat_costmonitoradd_text_category")
        dateAndTimeTitle = res.getTextOrDefault(
            "myseat_costmonitor_addexpense_date_title",
            getString(R.string.myseat_costmonitor_addexpense_date_title))
        amountTitle = res.getText("myseat_costmonitoradd_text_amount")
        amountPlaceHolder = res.getTextOrDefault(
            "myseat_costmonitor_addexpense_amount_placeholder",
            getString(R.string.myseat_costmonitor_addexpense_amount_placeholder))
        expenseFreqTitle = res.getTextOrDefault(
            "myseat_costmonitor_addexpense_frequency_title",
            getString(R.string.myseat_costmonitor_addexpense_frequency_title))
        expenseFreqPlaceHolder = res.getText("myseat_costmonitoradd_text_type")
        notesTitle = res.getTextOrDefault(
            "myseat_costmonitor_addexpense_notes_title",
            getString(R.string.myseat_costmonitor_addexpense_notes_title))
        notesPlaceHolder = res.getTextOrDefault(
            "myseat_costmonitor_addexpense_notes_placeholder",
            getString(R.string.myseat_costmonitor_addexpense_notes_placeholder))
        currencySymbol = res.getText("myseat_costmonitoradd_text_currency")
    }

    /**
     * Looks up the widgets again through requireView instead of using the nullable fields, so it
     * throws if the fragment has no view.
     */
    open fun setViews()
    {
        freqSp?.noApplyTypeFace()
        categorySp?.noApplyTypeFace()

        freqSp?.setTitleFullScreen(getResString(
            "myseat_newci_costmonitor_expensetype_header_type"))
        categorySp?.setTitleFullScreen(getResString(
            "myseat_newci_costmonitor_expensecategory_header_category"))

        // The loaded lists arrive later through listCategories and listTypes, which observeData
        // hands to updateCategories and updateTypes.
        selectCategoryTypeViewModel.addDataToCategoryExpenseSpinner()
        selectCategoryTypeViewModel.addDataToTypeExpenseSpinner()

        with (requireView())
        {
            val hintET = findViewById<SeatHintEditText>(R.id.addEditAmountEt)
            hintET.hint = amountTitle
            val amountET = findViewById<SeatHintEditText>(R.id.addEditAmountEt).seatEditText
            amountET.hint = amountPlaceHolder
            var setHintET = findViewById<SeatHintEditText>(R.id.addEditDescriptionEt)
            setHintET.hint = notesTitle

            val amountDescription = findViewById<SeatHintEditText>(R.id.addEditDescriptionEt).seatEditText
            amountDescription.hint = notesPlaceHolder

            val mAmountDescription = findViewById<SeatHintEditText>(R.id.addEditDescriptionEt).seatEditText
            // The notes field wraps onto several lines, shows no Enter action on the keyboard, and
            // takes at most MAX_LENGHT_DESC characters.
            mAmountDescription.editText.isSingleLine = false
            mAmountDescription.editText.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
            mAmountDescription.filters = arrayOf(InputFilter.LengthFilter(MAX_LENGHT_DESC))


            val  spinnerType = findViewById<NewSeatSpinner>(R.id.addEditExpenseFreqSp)
            spinnerType.setPlaceHolderText(expenseFreqPlaceHolder)

            val  spinnerCategory = findViewById<NewSeatSpinner>(R.id.addEditExpenseCategorySp)
            spinnerCategory.setPlaceHolderText(expenseCategoryPlaceHolder)

            val hintTime = findViewById<SeatDateTime>(R.id.sdtDateTimePicker).hint
            hintTime.text = dateAndTimeTitle
            findViewById<SeatDateTime>(R.id.sdtDateTimePicker).seatDate.
                editTextLine?.setBackgroundResource(R.color.selector_line_color)
            findViewById<SeatDateTime>(R.id.sdtDateTimePicker).seatTime.
                editTextLine?.setBackgroundResource(R.color.selector_line_color)

            // Expense component
            findViewById<NewSeatSpinner>(R.id.addEditExpenseFreqSp).setHintText(expenseFreqTitle)
            findViewById<NewSeatSpinner>(R.id.addEditExpenseCategorySp).setHintText(expenseCategoryTitle)
        }
    }

    /**
     * Calls super first so base-class observers are kept, then adds the two spinner observers.
     */
    override fun observeData()
    {
        super.observeData()

        observe(selectCategoryTypeViewModel.listCategories) { updateCategories(it) }
        observe(selectCategoryTypeViewModel.listTypes) { updateTypes(it) }
    }

    abstract fun updateCategories(categories: List<SpinnerData>?)

    abstract fun updateTypes(type: List<SpinnerData>?)

    /**
     * Can be overridden; an override that does not call super loses the amount filter, the watcher
     * and the focus formatting.
     */
    open fun interactionLogical()
    {
        amountEt?.seatEditText?.filters = arrayOf(
            MaxDoubleInputFilter(
                MAX_AMOUNT, TextFormatterUtils.DECIMAL_FORMAT))

        // Fetched once and kept in a local so the focus listener removes and re-adds the same
        // instance that was attached.
        val expensesEuropeanNumerTextWatcher  = getExpensesEuropeanNumerTextWatcher()
        amountEt?.seatEditText?.addTextChangedListener(expensesEuropeanNumerTextWatcher)
        // Detaches the watcher while the text is rewritten so that it does not react to these
        // edits, then attaches it again at the end. When focus leaves, a parsed whole value such
        // as 12 is written with NON_DECIMAL_FORMAT, and a fractional value such as 12.5 with
        // DECIMAL_FORMAT, with the currency symbol appended in both cases.
        amountEt?.seatEditText?.editText?.setOnFocusChangeListener { v, hasFocus ->

            if (v is EditText)
            {
                v.removeTextChangedListener(expensesEuropeanNumerTextWatcher)
                if(!hasFocus)
                {
                    if(v.text.isNotEmpty())
                    {
                        // If the text cannot be parsed, amount is null and neither branch runs, so
                        // the text stays as typed.
                        val amount = try
                        {
                            TextFormatterUtils.DECIMAL_FORMAT.parse(v.text.toString())
                        }
                        catch (e: ParseException)
                        {
                            null
                        }
                        // A remainder of zero after dividing by 1 means the value has no
                        // fractional part, so it is shown without decimals.
                        if(amount != null && amount.toDouble()%1 == 0.0)
                        {
                            val integerFormat = TextFormatterUtils.NON_DECIMAL_FORMAT.format(amount)
                            v.setText(integerFormat + currencySymbol)
                        }
                        else if(amount != null)
                        {
                            val decimalFormat = TextFormatterUtils.DECIMAL_FORMAT.format(amount)
                            v.setText(decimalFormat + currencySymbol)
                        }
                    }

                }
                else
                {
                    // When focus returns, the currency symbol is removed so the user edits only
                    // the number.
                    v.setText(v.text.toString().replace(currencySymbol.toString(), ""))
                }

                v.addTextChangedListener(expensesEuropeanNumerTextWatcher)
            }
        }
    }

    /**
     * The returned instance is attached in interactionLogical and is also what the focus listener
     * removes and re-adds.
     */
    abstract fun getExpensesEuropeanNumerTextWatcher(): EuropeanNumberTextWatcher

    /**
     * Wires the date and time labels of the SeatDateTime component to open their pickers.
     */
    override fun onClickImplementation()
    {
        super.onClickImplementation()

        with (requireView())
        {
            findViewById<TextView>(R.id.componentSeatCalendarDateTv).setOnClickListener {

                val fragmentManager = this@CostMonitorDetailFragment.fragmentManager
                // The date picker opens only when the fragment manager is not null; otherwise the
                // click does nothing.
                fragmentManager?.let {
                    val seatDateTime = findViewById<SeatDateTime>(R.id.sdtDateTimePicker)
                    seatDateTime.seatDate.showDatePicker(fragmentManager)
                }
            }
            findViewById<TextView>(R.id.componentSeatCalendarTimeTv).setOnClickListener {

                // The time dialog is shown with a null tag and only when the fragment manager is
                // not null.
                val dialog =
                    findViewById<SeatDateTime>(R.id.sdtDateTimePicker).seatTime.getTimeCalendar()
                fragmentManager?.let {
                    dialog.show(it, null)
                }
            }
        }
    }

    /**
     * Passes the result to the spinner whose request code matches; results with any other request
     * code are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        when (requestCode)
        {
            ID_SPINNER_CATEGORIES ->
                requireView().apply {

                    this.findViewById<NewSeatSpinner>(R.id.addEditExpenseCategorySp).
                        setData(requestCode, resultCode, data)
                }
            ID_SPINNER_TYPES ->
                requireView().apply {

                    this.findViewById<NewSeatSpinner>(R.id.addEditExpenseFreqSp).
                        setData(requestCode, resultCode, data)
                }
        }
    }
}
