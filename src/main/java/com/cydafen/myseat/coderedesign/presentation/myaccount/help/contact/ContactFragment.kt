/*
 * Shows the help contact screen: text labels from string resources, an optional support e-mail
 * button and three call buttons. Each call button asks ContactViewModel for a local or
 * international number. The choice depends on whether the selected country differs from the device
 * locale. The fragment then observes the posted number and, if it is non-empty, opens a modal
 * flow. Roadside assistance takes an extra step: it first loads the stored user profile so that
 * the send-location flow can receive the user's phone number.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.contact

import android.view.View
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.oldcode.controller.CountriesInformationManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import kotlinx.android.synthetic.main.fragment_contact.*
import org.koin.android.viewmodel.ext.android.viewModel

class ContactFragment : ModalFragment() {

    private val contactViewModel: ContactViewModel by viewModel()

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_contact
    }

    override fun initResources() {
        fragmentContactEmergenciesTV.text = getResString("myseat_newci_accounthelp_title_emergencies")
        roadAssistanceCallBtn.text = getResString("myseat_help_button_roadsideassistancephone")
        emergencyCallBtn.text = getResString("myseat_newci_accounthelp_button_emergency")
        customerCareCallBtn.text = getResString("myseat_newci_addcar_button_customercare")
        // The e-mail button is shown only when both the country information and its official
        // e-mail exist. An empty e-mail string still passes this check and shows a button with
        // blank text.
        if (CountriesInformationManager.getCountryInformation() != null && CountriesInformationManager.getCountryInformation().officialSeatEmail != null) {
            seatServiceAppsMailBtn.visibility = View.VISIBLE
            seatServiceAppsMailBtn.text = CountriesInformationManager.getCountryInformation().officialSeatEmail
        } else {
            seatServiceAppsMailBtn.visibility = View.GONE
        }
        appAndGeneralSupportTV.text = getResString("myseat_newci_accounthelp_title_generalsupport")
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        // Each listener works out the locale comparison at click time, so a country change between
        // clicks selects the other set of numbers. Nothing visible happens here: the fragment
        // reacts later, when the posted value reaches the observers in observeData.
        emergencyCallBtn.setOnClickListener {
            contactViewModel.emergencyCallButtonClicked(ApplicationUtils.isSelectedCountryDifferentFromLocale(context))
        }
        roadAssistanceCallBtn.setOnClickListener {
            contactViewModel.roadSideAssistanceButtonClicked(ApplicationUtils.isSelectedCountryDifferentFromLocale(context))
        }
        customerCareCallBtn.setOnClickListener {
            contactViewModel.customerCareButtonClicked(ApplicationUtils.isSelectedCountryDifferentFromLocale(context))
        }
        seatServiceAppsMailBtn.setOnClickListener {
            // The address is read again from the country manager when the button is clicked, not
            // taken from the button text set in initResources.
            ApplicationUtils.openEmailActivity(activity!!, CountriesInformationManager.getCountryInformation().officialSeatEmail)
        }
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {

    }

    companion object {
        private val TAG = ContactFragment::class.java.canonicalName

        fun newInstance(): ContactFragment {
            return ContactFragment()
        }
    }

    /**
     * Numbers are not dialled in this method. A non-null, non-empty value only decides whether a
     * flow starts, and the number itself is never put into the intent.
     */
    override fun observeData() {
        super.observeData()
        observe(contactViewModel.roadSideAssistanceNumber) {
            it?.let {
                if (it.isNotEmpty()) {
                    // The loaded profile's phone number opens the send-location flow
                    contactViewModel.getProfileFromDatabase()
                }
            }
        }
        observe(contactViewModel.emergencyNumber) {
            it?.let {
                if (it.isNotEmpty()) {
                    // The emergency and customer-care observers both open FLOW_CUSTOMER_CARE, so
                    // the number that was posted does not change which flow starts.
                    startActivity(ModalParentActivity.makeIntent(activity!!, ModalFlowEnum.FLOW_CUSTOMER_CARE))
                }
            }
        }
        observe(contactViewModel.customerCareNumber) {
            it?.let {
                if (it.isNotEmpty()) {
                    startActivity(ModalParentActivity.makeIntent(activity!!, ModalFlowEnum.FLOW_CUSTOMER_CARE))
                }
            }
        }
        // This fires only for a non-null profile, which the view model posts after the roadside
        // lookup. If the profile has no phone, null is passed as the number.
        observe(contactViewModel.userEntity) {
            it?.let {
                startActivity(ModalParentActivity.makeIntentWithUserPhone(activity!!, ModalFlowEnum.FLOW_CUSTOMER_CARE_SEND_LOCATION, it.phone?.number))
            }
        }
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return SeatAnalyticsScreen("Contact", "HEL01_0-Help")
    }
}
