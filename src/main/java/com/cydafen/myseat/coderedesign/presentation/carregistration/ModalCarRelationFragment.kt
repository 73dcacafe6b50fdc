/*
 * Runs the step of the modal add-car flow where the user says whether they drive or own the car
 * found by VIN. initResources fills the labels, keeps Start disabled and asks the view model for
 * the VIN info. The carRegisterVINInfo stream, observed in observeData, then paints the model,
 * year and image. Checking a radio button enables Start. Start stores the chosen relation, sends a
 * KPI event and opens the car-name step. The other buttons restart the search, open customer care
 * or close the modal.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.widget.CompoundButton

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadIntFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterFlowEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRelationEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.CarRegisterDataViewModel
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.services.model.VIN

import kotlinx.android.synthetic.main.fragment_modal_car_relation.*

import net.norlanex.localresmanager.ResourceManager

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class ModalCarRelationFragment : ModalFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Evaluated while the fragment object is being constructed, before it is attached, so activity
     * may still be null here; the cast keeps it nullable instead of failing.
     */
    private val res = ResourceManager.getInstance(activity as Context?)
    private val carRegisterDataViewModel: CarRegisterDataViewModel by viewModel()
    private val loadIntFromSharedPrefInteractor by inject<LoadIntFromSharedPrefInteractor>()

    companion object {
        val TAG: String? = ModalCarRelationFragment::class.java.canonicalName

        fun newInstance() = ModalCarRelationFragment()
    }

    override fun initResources() {
        modalCarRelationTitleTV.text = res.getText("myseat_newci_addcar_radio_title")

        modalCarRelationDriverRB.text = res.getText("myseat_addcar_radio_driver")
        modalCarRelationOwnerRB.text = res.getText("myseat_addcar_radio_owner")

        // Start stays off until onCheckedChanged runs for the first checked radio button, so Start
        // can never be pressed without a relation chosen.
        modalCarRelationStartBtn.isEnabled = false
        modalCarRelationStartBtn.text = getResString("myseat_newci_onboarding_button_start")
        modalCarRelationTryAgainBtn.text = res.getText("myseat_newci_addcar_text_notyourmodel")
        modalCarRelationCancelBtn.text = getResString("myseat_carregistration_button_cancel")
        modalCarRelationContactTV.text = res.getText("myseat_newci_addcar_text_contactseat")
        modalCarRelationCustomerCareBtn.text = getResString("myseat_newci_addcar_button_customercare")

        // Only starts the load; the result arrives later through carRegisterVINInfo, which
        // observeData hands to paintInfoCar.
        carRegisterDataViewModel.getCarRegisterVINInfo()
    }

    override fun observeData() {
        super.observeData()
        observe(carRegisterDataViewModel.carRegisterVINInfo) { vinValue -> paintInfoCar(vinValue) }
    }

    private fun paintInfoCar(vin: VIN?) {
        // Html.fromHtml renders the brand prefix in bold and the model name in normal weight.
        modalCarRelationModelTV.text = Html.fromHtml("<b>SEAT </b>" + vin?.model)
        modalCarRelationModelYearTV.text = res.getText("myseat_addcar_text_year") as String + " " + vin?.modelYear
        // The image is loaded only when the VIN carries a render URL; otherwise the image view is
        // left as it was.
        vin?.renderUrl?.let {
            modalCarRelationCarModelIV.loadUrlImage(it)
        }


    }

    /**
     * The same name is passed to trackScreen the first time a relation is picked.
     */
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen = SeatAnalyticsScreen("Modal_CarRelation", "Add Car")

    override fun onClickImplementation() {
        super.onClickImplementation()

        modalCarRelationStartBtn.setOnClickListener {

            val radioId = modalCarRelationRG.checkedRadioButtonId

            // There is no else branch, so a checked id matching neither button leaves the relation
            // unchanged.
            when (radioId) {
                modalCarRelationDriverRB.id -> carRegisterDataViewModel.updateRelation(CarRelationEnum.DRIVER)
                modalCarRelationOwnerRB.id -> carRegisterDataViewModel.updateRelation(CarRelationEnum.OWNER)
            }

            // Runs after updateRelation, because the event reads relationCar from carRegisterData.
            trackStartKpi()
            
            changeFragment(ModalChangeCarNameFragment.newInstance(ModalFlowEnum.FLOW_ADD_CAR, null))
        }

        // Go back to the step of the stored add-car flow type
        modalCarRelationTryAgainBtn.setOnClickListener {
            // The stored int is used as an index into CarRegisterFlowEnum.values(), so it must be
            // a valid ordinal. When nothing is stored, the default NO_DATA_PLUG_FLOW ordinal
            // applies and the user goes to VIN entry. Only a stored DATA_PLUG_FLOW goes to the
            // dongle search.
            if (CarRegisterFlowEnum.values()[loadIntFromSharedPrefInteractor.doAction("ADD_CAR_FLOW_TYPE", CarRegisterFlowEnum.NO_DATA_PLUG_FLOW.ordinal)] == CarRegisterFlowEnum.DATA_PLUG_FLOW) {
                changeFragment(ModalSearchDeviceFragment.newInstance(ModalSearchDeviceFragment.TYPE_SEARCH_DONGLE, null))
            } else {
                changeFragment(ModalIntroduceVinFragment.newInstance())
            }
        }

        modalCarRelationCancelBtn.setOnClickListener {
            closeModal(true)
        }

        modalCarRelationCustomerCareBtn.setOnClickListener {
            changeFragment(ModalCustomerCareFragment.newInstance())
        }

        modalCarRelationDriverRB.setOnCheckedChangeListener(this)
        modalCarRelationOwnerRB.setOnCheckedChangeListener(this)
    }

    private fun trackStartKpi() {
        generalActivity?.trackEvent(
            "garageCarRelationSave", hashMapOf<String, Any?>(
                "screenName" to "Modal_CarRelation_Filled",
                "vinCode" to if (carRegisterDataViewModel.carRegisterData.vinCar != null) carRegisterDataViewModel.carRegisterData.vinCar!! else "",
                "cartmaimg" to if (carRegisterDataViewModel.carRegisterData.vin != null) carRegisterDataViewModel.carRegisterData.vin!!.tmaModel else "",
                "carModelYear" to if (carRegisterDataViewModel.carRegisterData.vin != null) carRegisterDataViewModel.carRegisterData.vin!!.modelYear else "",
                "carRelationship" to if (carRegisterDataViewModel.carRegisterData.relationCar != null) carRegisterDataViewModel.carRegisterData.relationCar!!.name else ""
        ), true, false, false, true, true, true, screenViewName = "Add Car"
        )
    }

    /**
     * Both radio buttons share this listener. Switching from Driver to Owner fires it twice:
     * Driver gets isChecked false and the regular font, and Owner gets true and the bold font. The
     * enabled check lets the screen view be tracked only on the first pick.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!modalCarRelationStartBtn.isEnabled) {
            generalActivity?.trackScreen(getAnalyticsScreenName())
            modalCarRelationStartBtn.isEnabled = true
        }

        buttonView?.typeface = if (isChecked) {
            Typeface.createFromAsset(activity!!.assets, "fonts/seat_bcn_bold.ttf")
        } else {
            Typeface.createFromAsset(activity!!.assets, "fonts/seat_bcn_regular.ttf")
        }
    }

    override fun getFragmentLayout() = R.layout.fragment_modal_car_relation

    /**
     * Events that reach this hook are ignored on this screen.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {}
}
