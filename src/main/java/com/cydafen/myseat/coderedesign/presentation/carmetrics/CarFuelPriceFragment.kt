/*
 * Shows and edits the stored fuel price for one vehicle. The vehicle arrives serialized in the
 * arguments bundle. initResources reads it, labels the views, builds the confirmation dialog, then
 * asks the view model for the current price by VIN. The loaded price fills the field and becomes
 * startingPrice, and the save button is enabled only while the typed value is positive and differs
 * from it. Saving goes through the confirmation dialog to updateFuelPrice, which shows a loading
 * dialog, sends the price and logs an analytics event. A false result from the view model offers a
 * retry that repeats the save.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.presentation.extensions.getDouble
import com.cydafen.myseat.coderedesign.presentation.extensions.hideKeyboard
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.extensions.showDialog
import com.cydafen.myseat.coderedesign.presentation.extensions.showKeyboard
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.DecimalDigitsInputFilter
import com.cydafen.myseat.coderedesign.presentation.utils.NumberUtils
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.ui.dialog.AlertButtonModel
import com.cydafen.myseat.oldcode.ui.dialog.AlertDialogHelper
import kotlinx.android.synthetic.main.fragment_car_fuel_price.*
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.viewmodel.ext.android.viewModel

class CarFuelPriceFragment : GeneralFragment() {

    companion object {
        private const val USER_VEHICLE = "USER_VEHICLE"
        private const val VALUE_ZERO : Double = 0.0

        /**
         * Packs the vehicle, possibly null, into a Bundle under USER_VEHICLE; getParams reads it
         * back under the same key, so the two must stay in step.
         */
        fun newInstance(
            userVehicle: UserVehiclesEntity?
        ): CarFuelPriceFragment {
            val args = Bundle()
            args.putSerializable(USER_VEHICLE, userVehicle)

            return CarFuelPriceFragment().apply {
                arguments = args
            }
        }
    }

    private val carFuelPriceViewModel by viewModel<CarFuelPriceViewModel>()
    private val resManager = ResourceManager.getInstance(context)
    private var alertDialog: AlertDialog? = null
    /**
     * Last price delivered by the view model; the button stays disabled while the field equals it,
     * so an unchanged price cannot be saved again. It starts at 0.0, which the positive check also
     * rejects.
     */
    private var startingPrice = 0.0
    var userVehiclesEntity: UserVehiclesEntity? = null

    private fun getParams() {
        arguments?.let { safeArgs ->
            if (safeArgs.containsKey(USER_VEHICLE)) {
                userVehiclesEntity =
                    safeArgs.getSerializable(USER_VEHICLE)
                        as UserVehiclesEntity?
            }
        }
    }

    override fun getFragmentLayout() = R.layout.fragment_car_fuel_price

    /**
     * getParams must run first, because setupView's later handlers, the fetch and analytics all
     * read the VIN from userVehiclesEntity; with no vehicle an empty VIN is sent.
     */
    override fun initResources() {
        getParams()
        setupView()
        carFuelPriceViewModel.getFuelPrice(userVehiclesEntity?.vin.orEmpty())
    }

    override fun observeData() {
        super.observeData()
        // startingPrice is assigned before the text changes, so the onTextChanged call this causes
        // compares the new text against the loaded price and leaves the button disabled.
        observe(carFuelPriceViewModel.fuelPriceLiveData) {
            it?.let { price ->
                startingPrice = price
                // Clearing and then appending leaves the cursor after the text; the value is
                // formatted to one decimal with any comma swapped for a dot, so it parses back the
                // same way getFuelPriceValue reads it.
                carFuelPriceValueEt.setText("")
                carFuelPriceValueEt.append(NumberUtils.formatDoubleToString(price, 1).replace(",", "."))
            }
        }

        observe(carFuelPriceViewModel.isFuelPriceSetLiveData) { result ->
            hideLoadingDialog()
            // Only an explicit false shows the error dialog; true or null just closes the loading
            // dialog opened by updateFuelPrice.
            result?.takeIf { !it }?.let {
                showBackendErrorDialog(object : GeneralActivity.GenericErrorDialogListener {
                    override fun onClickRetry(isCancelProcess: Boolean) {
                        updateFuelPrice()
                    }
                })
            }
        }
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen(
            "Metrics_FuelPrice",
            "Fuel Price"
        )
    }

    /**
     * Only EVENT_FUEL_PRICE_SAVE fills the model; any other code sends a default TrackEventModel.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        var trackEventModel = TrackEventModel()

        when (eventCode) {
            TrackEventEnum.EVENT_FUEL_PRICE_SAVE -> {
                // fuelPrice is the field's raw text at the moment of tracking, not the parsed
                // double that was sent.
                val params = hashMapOf(
                    "screenName" to "Metrics_FuelPrice",
                    "vinCode" to userVehiclesEntity?.vin.orEmpty(),
                    "cartmaimg" to userVehiclesEntity?.carCode.orEmpty(),
                    "carModelYear" to userVehiclesEntity?.modelYear.orEmpty(),
                    "fuelPrice" to carFuelPriceValueEt.text.toString()
                )
                trackEventModel = TrackEventModel(
                    eventTagValue = "fuelPriceSave",
                    paramsHashMap = params,
                    isTrackAdjustEventCallNeeded = true,
                    isTrackToAdjust = true,
                    isTrackToMyseat = true,
                    accessLevelEvent = "level1"
                )
            }

            else -> {
            }
        }

        trackEventToActivity(trackEventModel)
    }

    private fun setupView() {
        carFuelPriceTitleTv.text =
            resManager.getString("myseat_fuel_price_title")
        carFuelPriceDescriptionTv.text =
            resManager.getString("myseat_fuel_price_description")
        carFuelPriceValueTv.text =
            resManager.getString("myseat_fuel_price_euro_per_litre_symbol")
        carFuelPriceBtn.text =
            resManager.getString("myseat_fuel_price_save_button")
        initAlertDialog()
        initPriceValueEt()
        setClickListeners()
    }

    /**
     * The dialog is built once and kept in alertDialog for the save button to show later.
     * Confirming calls updateFuelPrice and cancelling does nothing. Without a context, alertDialog
     * stays null.
     */
    private fun initAlertDialog() {
        context?.let {
            val title = resManager.getString("myseat_fuel_price_modify_modal_title")
            val message =
                resManager.getString("myseat_fuel_price_modify_modal_description")
            val positiveLabel =
                resManager.getString("myseat_fuel_price_modify_modal_success")
            val positiveButton = AlertButtonModel(positiveLabel) {
                updateFuelPrice()
            }
            val negativeLabel =
                resManager.getString("myseat_fuel_price_modify_modal_cancel")
            val negativeButton = AlertButtonModel(negativeLabel) { }
            alertDialog = AlertDialogHelper.showDialog(
                it,
                title,
                message,
                positiveButton,
                negativeButton
            )
        }
    }

    /**
     * The field is read again at call time, so a retry from the error dialog sends whatever the
     * field holds then. The loading dialog stays up until isFuelPriceSetLiveData emits.
     */
    internal fun updateFuelPrice() {
        showLoadingDialog()
        val newFuelPrice = getFuelPriceValue()
        carFuelPriceViewModel.setFuelPrice(
            newFuelPrice.toDouble(),
            userVehiclesEntity?.vin.orEmpty()
        )
        trackEvent(TrackEventEnum.EVENT_FUEL_PRICE_SAVE)
    }

    private fun initPriceValueEt() {
        carFuelPriceValueEt.hint = resManager.getString("myseat_newci_fuel_price_hint")
        carFuelPriceValueEt.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(6, 1))
        carFuelPriceValueEt.addTextChangedListener(
            object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) {
                    // A lone "." is cleared; that setText runs this listener again with empty
                    // text, which disables the button.
                    if (str.toString() != "" && str.toString().contentEquals(".")) {
                        carFuelPriceValueEt.setText("")
                    }
                    updateFuelPriceBtn(str)
                }

                override fun afterTextChanged(str: Editable?) {}
            })

        carFuelPriceValueEt.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                view.clearFocus()
                // On Done, commas become dots and unparseable text falls back to 0.0, then the
                // field is rewritten to one decimal. For example, "2,3" becomes 2.3 and is shown
                // as "2.3", while "abc" is shown as the formatted zero.
                val inputFuelPrice = view.text.toString().replace(",", ".")
                val fuelPrice = inputFuelPrice.getDouble() ?: VALUE_ZERO
                view.text = NumberUtils.formatDoubleToString(fuelPrice, 1).replace(",", ".")
                hideKeyboard(view)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // On gaining focus the cursor moves to the end of any existing text, so typing appends to
        // the price.
        carFuelPriceValueEt.setOnFocusChangeListener { et, hasFocus ->
            carFuelPriceValueEt.text?.let { text ->
                if (hasFocus) {
                    if (text.isNotEmpty()) {
                        carFuelPriceValueEt.setSelection(text.length)
                    }
                }
            }
        }
    }

    /**
     * Empty text disables the button. Null input, or text that getDouble cannot parse, leaves the
     * button in its previous state.
     */
    private fun updateFuelPriceBtn(inputText: CharSequence?) {
        inputText?.let {
            if (it.isEmpty()) {
                enableFuelPriceBtn(false)
                return
            }
            it.toString().getDouble()?.let { fuelPrice ->
                enableFuelPriceBtn(fuelPrice > VALUE_ZERO && startingPrice != fuelPrice)
            }
        }
    }

    private fun enableFuelPriceBtn(isEnabled: Boolean) {
        carFuelPriceBtn.isEnabled = isEnabled
    }

    private fun setClickListeners() {
        carFuelPriceValueLl.setOnClickListener {
            carFuelPriceValueEt.requestFocus()
            this.showKeyboard(carFuelPriceValueEt)
        }

        // The enable rule is checked again here before the confirmation dialog is shown, so a
        // click with an invalid or unchanged price does nothing.
        carFuelPriceBtn.setOnClickListener {
            val fuelPrice = getFuelPriceValue()
            if (fuelPrice > VALUE_ZERO && startingPrice != fuelPrice) {
                context?.let {
                    it.showDialog(alertDialog)
                }
            }
        }
    }

    /**
     * Empty or unparseable text yields 0.0, which every caller treats as invalid because they
     * require a value above zero.
     */
    private fun getFuelPriceValue(): Double {
        var doubleValue = VALUE_ZERO
        carFuelPriceValueEt.text?.let {
            if (it.isNotEmpty()) {
                doubleValue = it.toString().replace(",", ".").getDouble() ?: VALUE_ZERO
            }
        }
        return doubleValue
    }
}
