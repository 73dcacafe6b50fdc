/*
 * Shows the terms list and the acceptance checkboxes that AcceptTermsOfUseViewModel supplies, and
 * lets the user move on only when the acceptance component reports no errors. initResources
 * observes the view model's LiveData and builds a TermsAdapter and an AcceptanceAdapter, with this
 * fragment as the listener for both. Link clicks open a web view fragment in the activity's
 * container, and the "all checked" callback restores the required label's color. Pressing Next
 * asks AcceptanceComponent for errors. With none, navigateToConsents either stacks
 * ConsentsFragment or stores the data protection and login flags and opens the next registration
 * screen. The observers use viewLifecycleOwner and requireView, so initResources must run only
 * after the view exists.
 */
package com.cydafen.myseat.coderedesign.presentation.termsandconditions

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.component.AcceptanceComponent
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.component.adapter.item.TermsComponent
import com.cydafen.myseat.coderedesign.presentation.consents.ConsentsFragment
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.navigation.Navigator
import com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite.FavoriteDealerActivity
import com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite.UpdateAccountViewModel
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter.AcceptanceAdapter
import com.cydafen.myseat.coderedesign.presentation.component.adapter.SpacingDecorator
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter.TermsAdapter
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter.itemModel.AcceptanceItem
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter.itemModel.TermsItem
import com.cydafen.myseat.coderedesign.presentation.userdataform.UserDataFormActivity
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.controller.URLSManager
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.viewmodel.ext.android.viewModel

class AcceptTermsOfUseFragment: GeneralFragment(),
    TermsComponent.TermsComponentListener,
    AcceptanceAdapter.CheckedListener {

    /**
     * Builds instances with no arguments, so the fragment carries no bundle state.
     */
    companion object

    {
        @JvmStatic
        fun newInstance(): AcceptTermsOfUseFragment {
            return AcceptTermsOfUseFragment()
        }
        const val TAG = "AcceptTermsOfUseFragment"
        var loadingStarted: Boolean = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):
            View? {
        // Without this, onCreateOptionsMenu is not called and the action bar keeps its up and home
        // buttons.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen("TermsOfUse_GDPR", "Group_Id")
    }

    /**
     * Resolves localized strings by key for the labels and for the web view titles opened from
     * onLinkClicked.
     */
    private val res: ResourceManager = ResourceManager.getInstance(activity)

    /**
     * Both view models are injected lazily by Koin and resolved on first access, in initResources
     * or navigateToConsents.
     */
    private val acceptTermsOfUseViewModel: AcceptTermsOfUseViewModel by viewModel()
    private val updateAccountViewModel: UpdateAccountViewModel by viewModel()

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_terms_of_use_accept_2
    }

    // Always reports the privacy policy acceptance, whatever event code is passed
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        getGeneralActivity()?.trackEvent("AcceptPrivacyPolicy", hashMapOf(
            "screenName" to "DataProtection_GDPR"
        ))
    }

    /**
     * Hides the up arrow and home icon on this step; the cast fails if the host is not an
     * AppCompatActivity, and `!!` throws if it has no support action bar.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (activity as AppCompatActivity).getSupportActionBar()!!.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).getSupportActionBar()!!.setDisplayShowHomeEnabled(false)
    }

    override fun initResources() {
        requireView().findViewById<TextView>(R.id.tvRequired).text = res.getString("myseat_required_fields")
        requireView().findViewById<SeatButtonOrange>(R.id.sboNext).setText(res.getString("myseat_registerdata_button_next"))

        // Each emission of the terms list installs a new TermsAdapter on the RecyclerView.
        acceptTermsOfUseViewModel.terms.observe(viewLifecycleOwner, Observer {
            setTermsAdapter(it)
        })

        acceptTermsOfUseViewModel.acceptance.observe(viewLifecycleOwner, Observer {
            setAcceptanceAdapter(it)
        })

        requireView().findViewById<SeatButtonOrange>(R.id.sboNext).setOnClickListener {
            // True means a required acceptance is not met: with a required box unchecked,
            // hasErrors is true, the label turns the error color and navigation is skipped.
            val hasErrors = requireView().findViewById<AcceptanceComponent>(R.id.acAcceptance).getErrors()
            setRequiredErrorColor(hasErrors)
            if(!hasErrors) {
                navigateToConsents()
            }
            Log.d("HasErrors", hasErrors.toString())
        }
    }

    /**
     * Only ever sets the error color; the normal color comes back only through areChecked when the
     * adapter reports every box checked.
     */
    private fun setRequiredErrorColor(hasErrors: Boolean) {
        if(hasErrors) {
            requireView().findViewById<TextView>(R.id.tvRequired).setTextColor(resources.getColor(R.color.error, null))
        }
    }

    /**
     * The counterpart of setRequiredErrorColor; a false value leaves the label's current color
     * unchanged.
     */
    private fun setRequiredCheckedColor(areChecked: Boolean) {
        if(areChecked) {
            requireView().findViewById<TextView>(R.id.tvRequired).setTextColor(resources.getColor(R.color.terms_acceptance_checkbox_text, null))
        }
    }

    private fun setTermsAdapter(termsList: List<TermsItem>) {
        requireView().findViewById<RecyclerView>(R.id.rvTerms)
            .addItemDecoration(SpacingDecorator(resources.getDimension(R.dimen.terms_terms_component_item_spacing)))
        requireView().findViewById<RecyclerView>(R.id.rvTerms).adapter = TermsAdapter(this, termsList)
    }

    /**
     * The spacing dimension is truncated to whole pixels by toInt, so 12.7 becomes 12.
     */
    private fun setAcceptanceAdapter(acceptanceList: List<AcceptanceItem>) {
        requireView().findViewById<AcceptanceComponent>(R.id.acAcceptance).adapter = (
            AcceptanceAdapter(this, acceptanceList, resources.getDimension(R.dimen.terms_acceptance_component_spacing).toInt())
        )
    }

    /**
     * Asks the host TermsOfUseActivity, if that is the host, to start the register data activity,
     * then tracks the event and picks the next screen.
     */
    private fun navigateToConsents() {
        (activity as? TermsOfUseActivity)?.startRegisterDataActivity()
        trackEvent(TrackEventEnum.EVENT_ACCEPT_PRIVACY_POLICY)

        // With additional consents, the user continues to ConsentsFragment on the back stack, and
        // no flags are written here.
        if(acceptTermsOfUseViewModel.hasAdditionalConsents()) {
            getGeneralActivity()?.addToBackStackFragmentToLayout(ConsentsFragment.newInstance(),
                R.id.activityTermsOfUseFragmentContainer)
        }
        else {
            // Both flags are set before the next activity opens, and only on this path.
            SharedPreferencesManager.setBooleanValue("MYSEAT_DATA_PROTECTION", true)
            SharedPreferencesManager.setBooleanValue("MYSEAT_LOGIN_DONE", true)
            showLoadingDialog()
            // UpdateAccountViewModel chooses between the user data form and the favorite dealer
            // screen.
            if(updateAccountViewModel.goToUserDataForm()) {
                getGeneralActivity()?.let {
                    startActivity(UserDataFormActivity.makeIntent(it))
                }
            }
            else {
                getGeneralActivity()?.let { Navigator.openActivity(it, FavoriteDealerActivity::class.java) }
            }
        }
    }

    /**
     * Matches the link by exact string equality against URLSManager's URLs, so any link that is
     * neither the privacy policy nor the data protection URL opens the terms and conditions page.
     */
    override fun onLinkClicked(link: String) {
        if(link == URLSManager.getPrivatePolicyUrlHtml()) {
            getGeneralActivity()?.addToBackStackFragmentToLayout(
                TermsWebViewFragment.newInstance( URLSManager.getPrivatePolicyUrlHtml(), res.getString("myseat_registerprivacy_text_title")),
                R.id.activityTermsOfUseFragmentContainer)
        }
        else if(link == URLSManager.getDataProtectionUrlHtml()) {
            getGeneralActivity()?.addToBackStackFragmentToLayout(
                TermsWebViewFragment.newInstance( URLSManager.getDataProtectionUrlHtml(), res.getString("myseat_registerdata_text_title")),
                R.id.activityTermsOfUseFragmentContainer)
        }
        else {
            getGeneralActivity()?.addToBackStackFragmentToLayout(
                TermsWebViewFragment.newInstance( URLSManager.getTermsAndConditionsUrlHtml(), res.getText("myseat_newci_registertu_text_title").toString()),
                R.id.activityTermsOfUseFragmentContainer)
        }
    }

    /**
     * The acceptance adapter calls this; it only affects the required label's color.
     */
    override fun areChecked(areChecked: Boolean) {
        setRequiredCheckedColor(areChecked)
    }


}
