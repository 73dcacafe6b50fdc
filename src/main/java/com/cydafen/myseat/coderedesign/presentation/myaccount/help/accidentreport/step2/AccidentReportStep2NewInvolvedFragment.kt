/*
 * Shows a modal form for one party in an accident report, used to add a new party, edit one, edit
 * the user's own entry, or view one read-only. The flow type, the party entity and its list
 * position arrive as arguments from newInstance, and initResources reads them to choose which
 * buttons show and whether the form is filled in. A text watcher on the car model, plate and
 * driver name fields keeps the save button enabled only while all three hold non-blank text. On
 * save, checkAllDataAndSaveDriver validates the fields, generateInvolvedDriverData copies the form
 * into the entity and hands it to AccidentReportViewModel, and finishProcess closes the host
 * activity with RESULT_OK; delete takes the same exit after removing the entry.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.step2

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.AccidentReportFlowEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonGhostBlack
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.component.SeatEditTextRedesign
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.AccidentReportViewModel
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.trackEditDriver
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.trackNewInvolvedEmpty
import com.cydafen.myseat.database.entities.ReportInvolvedEntity
import com.cydafen.myseat.oldcode.utils.AccidentReportUtils

import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Also acts as the host activity's listener for no-connection, generic-error and generic dialogs,
 * but all those callbacks are empty here.
 */
class AccidentReportStep2NewInvolvedFragment: ModalFragment(), GeneralActivity.NoConnectionDialogListener,GeneralActivity.GenericErrorDialogListener,
    GeneralActivity.GenericDialogListener{

    /**
     * Set once in initResources from the FLOW_TYPE argument; it decides which buttons show,
     * whether fields are locked, and which view-model call saving makes.
     */
    private var accidentReportFlowEnum : AccidentReportFlowEnum? = null
    /**
     * In the add flow paintInvolvedData is never called, so this fresh entity is the one that gets
     * filled and added; the other flows replace it with the ACCIDENT_INVOLVED argument.
     */
    private var accidentReportInvolvedEntity : ReportInvolvedEntity? = ReportInvolvedEntity()
    /**
     * -1 means no list position; it is used as an index only by the edit-party save and by delete.
     */
    private var positionInList = -1

    /**
     * The view model comes from Koin, and every add, update and remove of a party goes through it.
     */
    private val accidentReportViewModel by viewModel<AccidentReportViewModel>()


    companion object {
        const val FLOW_TYPE = "FLOW_TYPE"
        const val ACCIDENT_INVOLVED = "ACCIDENT_INVOLVED"
        const val POSITION_IN_LIST = "POSITION_IN_LIST"

        val TAG = AccidentReportStep2NewInvolvedFragment::class.java.canonicalName

        // The add flow can rely on the defaults, a null entity and position -1; the edit and
        // detail flows must pass the entity, and the edit-party flow its index as well.
        fun newInstance(accidentReportFlowEnum: AccidentReportFlowEnum, accidentReportInvolvedEntity: ReportInvolvedEntity? = null, positionInList: Int = -1): AccidentReportStep2NewInvolvedFragment {
            val fragment = AccidentReportStep2NewInvolvedFragment()
            val bundle = Bundle()
            bundle.putSerializable(FLOW_TYPE,accidentReportFlowEnum)
            bundle.putParcelable(ACCIDENT_INVOLVED,accidentReportInvolvedEntity)
            bundle.putInt(POSITION_IN_LIST,positionInList)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Order matters: hints and labels first, then the arguments and the flow-specific setup, and
     * only then the text watchers. Because the watchers are attached after paintInvolvedData fills
     * the fields, that filling does not call checkFieldsForEmptyValues. The call at the end then
     * sets the final save-button state.
     */
    override fun initResources() {
        requireView().findViewById<TextView>(R.id.accidentReportNewInvolvedCarInfoTV).setText(getResString("myseat_involvedperson_text_carinfo"))
        requireView().findViewById<TextView>(R.id.accidentReportNewInvolvedDriverInfoTV).setText(getResString("myseat_involvedperson_text_driverinfo"))
        requireView().findViewById<TextView>(R.id.accidentReportNewInvolvedInsuranceInfoTV).setText(getResString("myseat_involvedperson_text_insuranceinfo"))
        requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedCarModelEt).setHintText(getResString("myseat_involvedperson_hint_carmodel"))
        requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedCarPlateEt).setHintText(getResString("myseat_newci_accounthelp_yourinformation_text_plate")+"*")
        requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverNameEt).setHintText(getResString("myseat_involvedperson_hint_drivername"))
        requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedStreetCityEt).setHintText(getResString("myseat_newci_accounthelp_yourinformation_text_streetcity"))
        requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverMailEt).setHintText(getResString("myseat_newci_accounthelp_yourinformation_text_mail"))
        requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverPhoneEt).setHintText(getResString("myseat_register_input_phone"))
        requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverIdEt).setHintText(getResString("myseat_newci_accounthelp_yourinformation_text_id"))
        requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedCompanyNameEt).setHintText(getResString("myseat_involvedperson_hint_insurancecompany"))
        requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedInsuranceNumberEt).setHintText(getResString("myseat_involvedperson_hint_insurancenumber"))
        requireView().findViewById<SeatButtonOrange>(R.id.accidentReportStep2NewInvolvedSavBtn).setText(getResString("myseat_alarmpush_alert_button_add"))
        // This is only the starting state; paintInvolvedData and the last check in this method may
        // turn it back on.
        requireView().findViewById<SeatButtonOrange>(R.id.accidentReportStep2NewInvolvedSavBtn).setEnabled(false)
        requireView().findViewById<SeatButtonGhostBlack>(R.id.accidentReportStep2NewInvolvedDeleteBtn).setText(getResString("myseat_newci_accounthelp_button_deletedriver"))
        requireView().findViewById<TextView>(R.id.mandatoryField).setText(getResString("myseat_activateaccount_text_mandatory"))
        requireArguments().let { bundle ->
            positionInList = bundle.getInt(POSITION_IN_LIST,-1)
            // The cast needs FLOW_TYPE to be present, because a missing value makes the non-null
            // cast throw.
            accidentReportFlowEnum = bundle.getSerializable(FLOW_TYPE) as AccidentReportFlowEnum

            accidentReportFlowEnum?.let { flowTypeEnum ->
                when(flowTypeEnum) {
                    // The user's own entry can be edited but not deleted, so the delete button is
                    // hidden.
                    AccidentReportFlowEnum.FLOW_EDIT_USER -> {
                        paintInvolvedData(bundle.getParcelable(ACCIDENT_INVOLVED))
                        requireView().findViewById<SeatButtonGhostBlack>(R.id.accidentReportStep2NewInvolvedDeleteBtn).visibility = View.GONE
                        trackEditDriver()
                    }
                    AccidentReportFlowEnum.FLOW_EDIT_PARTY -> {
                        paintInvolvedData(bundle.getParcelable(ACCIDENT_INVOLVED))
                        // The index is read again here with getInt's default of 0 rather than -1.
                        // newInstance always writes the key, so this takes the value the caller
                        // passed.
                        positionInList = bundle.getInt(POSITION_IN_LIST)
                        trackEditDriver()
                    }
                    AccidentReportFlowEnum.FLOW_ADD_PARTY -> {
                        requireView().findViewById<SeatButtonGhostBlack>(R.id.accidentReportStep2NewInvolvedDeleteBtn).visibility = View.GONE
                        trackNewInvolvedEmpty()
                    }
                    // Detail is view-only: both buttons are hidden, and paintInvolvedData locks
                    // the inputs.
                    AccidentReportFlowEnum.FLOW_DETAIL -> {
                        paintInvolvedData(bundle.getParcelable(ACCIDENT_INVOLVED))
                        requireView().findViewById<SeatButtonGhostBlack>(R.id.accidentReportStep2NewInvolvedDeleteBtn).visibility = View.GONE
                        requireView().findViewById<SeatButtonOrange>(R.id.accidentReportStep2NewInvolvedSavBtn).visibility = View.GONE
                    }
                }
            }
        }

        requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedCarModelEt).addTextChangedListener(mTextWatcher)
        requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedCarPlateEt).addTextChangedListener(mTextWatcher)
        requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverNameEt).addTextChangedListener(mTextWatcher)
        //Check if at least the mandatory fields are not empty
        checkFieldsForEmptyValues()
    }

    /**
     * The base handlers are wired up first, then the save and delete clicks.
     */
    override fun onClickImplementation() {
        super.onClickImplementation()

        requireView().findViewById<SeatButtonOrange>(R.id.accidentReportStep2NewInvolvedSavBtn).setOnClickListener {
            // Nothing is written to the entity or the view model unless every validation passes.
            if(checkAllDataAndSaveDriver())
                generateInvolvedDriverData()
        }

        requireView().findViewById<SeatButtonGhostBlack>(R.id.accidentReportStep2NewInvolvedDeleteBtn).setOnClickListener {
            // The delete button stays visible only in the edit-party flow, where positionInList
            // was read from the arguments.
            accidentReportViewModel.removeInvolvedDriverFromList(positionInList)
            finishProcess()
        }
    }

    /**
     * Stores the given entity as the one to save later, then copies each non-null field into its
     * input. A null value leaves that input's text as it was, so a null entity changes no text at
     * all.
     */
    private fun paintInvolvedData(driverInvolved: ReportInvolvedEntity?){
        this.accidentReportInvolvedEntity = driverInvolved

        driverInvolved?.getCarModel()?.let {
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedCarModelEt).setText(it)
        }

        driverInvolved?.getCarPlate()?.let {
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedCarPlateEt).setText(it)
        }

        driverInvolved?.getDriverName()?.let {
            (activity as AccidentReportStep2NewInvolvedActivity).setToolbarTitle(it)
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverNameEt).setText(it)
        }
        driverInvolved?.getDriverAddress()?.let {
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedStreetCityEt).setText(it)
        }
        driverInvolved?.getDriverEmail()?.let {
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverMailEt).setText(it)
        }
        driverInvolved?.getDriverPhone()?.let {
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverPhoneEt).setText(it)
        }
        driverInvolved?.getDriverId()?.let {
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverIdEt).setText(it)
        }
        driverInvolved?.getInsuranceName()?.let {
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedCompanyNameEt).setText(it)
        }
        driverInvolved?.getInsuranceNumber()?.let {
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedInsuranceNumberEt).setText(it)
        }

        // Enables save whatever the painted values are; the checkFieldsForEmptyValues call at the
        // end of initResources then resets it from the real field contents.
        requireView().findViewById<SeatButtonOrange>(R.id.accidentReportStep2NewInvolvedSavBtn).isEnabled = true

        // Detail mode is read-only: block typing in every input field
        if(accidentReportFlowEnum == AccidentReportFlowEnum.FLOW_DETAIL){
            // Only direct children of the main container are checked, so an edit text nested
            // inside another layout keeps its key listener.
            for(index in 0 until requireView().findViewById<LinearLayout>(R.id.accidentReportNewInvolvedMainContainer).childCount){
                val item = requireView().findViewById<LinearLayout>(R.id.accidentReportNewInvolvedMainContainer).getChildAt(index)
                if(item is SeatEditTextRedesign){
                    item.disableKeyListener()
                }
            }
        }
    }

    /**
     * All four checks always run, even after one fails, so every invalid field shows or clears its
     * own error in one tap. Plate, address, ID and insurance fields are not validated here.
     */
    private fun checkAllDataAndSaveDriver(): Boolean{
        var isValid = true

        //Check model
        if(!AccidentReportUtils.isMinMaxPlateModel(requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedCarModelEt).getText())){
            isValid = false
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedCarModelEt).setError("ERROR EN EL MODEL")
        }else{
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedCarModelEt).dismissError()
        }

        //Check Name
        if(!AccidentReportUtils.isMinMaxDriverName(requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverNameEt).getText())){
            isValid = false
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverNameEt).setError(getResString("myseat_register_alert_namenotvalid"))
        }else{
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverNameEt).dismissError()
        }

        //Check email if has data
        if(requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverMailEt).getText() != "" && !AccidentReportUtils.isEmailValid(requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverMailEt).getText())){
            isValid = false
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverMailEt).setError(getResString("myseat_register_alert_emailnotvalid"))
        }else{
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverMailEt).dismissError()
        }

        //Check phone if has data
        if(requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverPhoneEt).getText() != "" && !AccidentReportUtils.isPhoneValid(requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverPhoneEt).getText())){
            isValid = false
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverPhoneEt).setError(getResString("myseat_register_alert_phonenotvalid"))
        }else{
            requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverPhoneEt).dismissError()
        }

        return isValid
    }

    /**
     * Overwrites every field of the stored entity with the current input text, so empty inputs
     * become empty strings, not nulls. The !! needs that entity to be non-null, which in the edit
     * flows depends on the ACCIDENT_INVOLVED argument.
     */
    private fun generateInvolvedDriverData(){
        accidentReportInvolvedEntity!!.let {
            it.setCarModel(requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedCarModelEt).getText())
            it.setCarPlate(requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedCarPlateEt).getText())
            it.setDriverName(requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverNameEt).getText())
            it.setDriverAddress(requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedStreetCityEt).getText())
            it.setDriverEmail(requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverMailEt).getText())
            it.setDriverPhone(requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverPhoneEt).getText())
            it.setDriverId(requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverIdEt).getText())
            it.setInsuranceName(requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedCompanyNameEt).getText())
            it.setInsuranceNumber(requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedInsuranceNumberEt).getText())

            when(accidentReportFlowEnum){
                // The user's own entry is always written at index 0 of the view model's list.
                AccidentReportFlowEnum.FLOW_EDIT_USER -> {
                    accidentReportViewModel.updateInvolvedDriver(it,0)
                }
                AccidentReportFlowEnum.FLOW_EDIT_PARTY -> {
                    accidentReportViewModel.updateInvolvedDriver(it,positionInList)
                }
                AccidentReportFlowEnum.FLOW_ADD_PARTY -> {
                    accidentReportViewModel.addInvolvedPartyToList(it)
                }
                else -> {}
            }
            finishProcess()
        }
    }


    /**
     * Only afterTextChanged does any work. It re-checks the three required fields after each edit
     * to the model, plate or name input.
     */
    private val mTextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            checkFieldsForEmptyValues()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * Uses isBlank, so whitespace-only text counts as empty. For example, model "X", plate "   "
     * and name "Y" gives plateIsEmpty true and a disabled save button. The plate is required here
     * even though checkAllDataAndSaveDriver never validates it.
     */
    fun checkFieldsForEmptyValues() {
        val modelIsEmpty = requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedCarModelEt).getText().isBlank()
        val plateIsEmpty = requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedCarPlateEt).getText().isBlank()
        val nameIsEmpty = requireView().findViewById<SeatEditTextRedesign>(R.id.accidentReportNewInvolvedDriverNameEt).getText().isBlank()
        requireView().findViewById<SeatButtonOrange>(R.id.accidentReportStep2NewInvolvedSavBtn).isEnabled = !modelIsEmpty && !plateIsEmpty && !nameIsEmpty
    }

    /**
     * The result is set before finish so the launching screen receives RESULT_OK after both a save
     * and a delete. requireActivity throws if the fragment is no longer attached.
     */
    private fun finishProcess(){
        requireActivity().setResult(Activity.RESULT_OK)
        (activity)?.finish()
    }
    /**
     * The dialog-listener callbacks do nothing on this screen.
     */
    override fun onClickRetry() {
    }

    override fun onClickOk() {
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_accident_report_step2_new_involved
    }

    /**
     * Null means this fragment reports no analytics screen name.
     */
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun onClickRetry(isCancelProcess: Boolean) {
    }

    /**
     * Events passed here are dropped. The tracking done on this screen goes through
     * trackEditDriver and trackNewInvolvedEmpty instead.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }
}
