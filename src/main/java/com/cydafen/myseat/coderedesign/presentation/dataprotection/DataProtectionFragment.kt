/*
 * Drives the data-protection step of registration. It asks DataProtectionViewModel for additional
 * consents once the view exists and builds the texts, checkbox, consent list and host toolbar in
 * initResources. The Next button stays disabled until the agreement checkbox emits true through
 * observeData. A click hands the selected-consent map to UpdateAccountViewModel and then opens
 * either the user-data form or the favourite-dealer screen, depending on that view model.
 */
package com.cydafen.myseat.coderedesign.presentation.dataprotection

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.component.SeatOldCheckBox
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.navigation.Navigator
import com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite.FavoriteDealerActivity
import com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite.UpdateAccountViewModel
import com.cydafen.myseat.coderedesign.presentation.userdataform.UserDataFormActivity
import com.cydafen.myseat.oldcode.ui.recyclerview.decorator.DividerItemDecoration
import com.cydafen.myseat.services.model.AdditionalConsent
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.viewmodel.ext.android.viewModel

class DataProtectionFragment : GeneralFragment(), AdditionalConsentAdapter.AdditionalConsentListener {
    private lateinit var additionalConsentAdapter: AdditionalConsentAdapter
    private val dataProtectionViewModel: DataProtectionViewModel by viewModel()
    private val updateAccountViewModel: UpdateAccountViewModel by viewModel()
    /**
     * Keyed by String. The whole map is passed to updateAccountViewModel on each Next click.
     */
    private val hashMapAdditionalContentSelected = HashMap<String, AdditionalConsent>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so the request is made only once the base fragment has
        // set up the view.
        dataProtectionViewModel.getAdditionalConsentEntity()
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_data_protection_redesign
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen("DataProtection_GDPR", "Group_Id")
    }

    override fun initResources() {
        setHasOptionsMenu(true)
        var resourceManager = ResourceManager.getInstance(activity)

        requireView().findViewById<SeatButtonOrange>(R.id.fragmentDataProtectionBtn).text = resourceManager.getString("myseat_registerdata_button_next")
        // Next starts disabled every time resources are initialised, until the agreement is
        // checked.
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentDataProtectionBtn).isEnabled = false

        requireView().findViewById<SeatOldCheckBox>(R.id.fragmentDataProtectionChkBx).initializeComponent()
        // The checkbox label joins two resource strings with one space between them.
        requireView().findViewById<SeatOldCheckBox>(R.id.fragmentDataProtectionChkBx).setText(resourceManager.getString("myseat_registerdata_text_agree") + " " + resourceManager.getString("myseat_registerdata_text_agree2"))
        requireView().findViewById<TextView>(R.id.forOtherMarketingActivitiesTextView).text = resourceManager.getString("myseat_registerdata_text_activities")

        webViewSettings()

        requireView().findViewById<RecyclerView>(R.id.fragmentDataProtectionRV).layoutManager = LinearLayoutManager(activity!!)
        requireView().findViewById<RecyclerView>(R.id.fragmentDataProtectionRV).addItemDecoration(DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.fragmentDataProtectionRV).context))
        // This fragment is the adapter's listener, so item checks and clicks arrive at
        // onItemCheckedListener and onItemClickListener.
        additionalConsentAdapter = AdditionalConsentAdapter(activity, this)
        requireView().findViewById<RecyclerView>(R.id.fragmentDataProtectionRV).adapter = additionalConsentAdapter

        //Toolbar
        val toolbarActivity = activity as AppCompatActivity
        // The fragment takes over the host's toolbar as the action bar. The host must be an
        // AppCompatActivity whose layout has R.id.toolbar and R.id.toolbarDefaultTitle, or the
        // cast or the !! calls fail.
        toolbarActivity.setSupportActionBar((toolbarActivity as FragmentActivity).findViewById(R.id.toolbar))
        toolbarActivity.supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbarActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbarActivity.supportActionBar!!.setDisplayShowHomeEnabled(true)
        (toolbarActivity as FragmentActivity).findViewById<TextView>(R.id.toolbarDefaultTitle).text = resourceManager.getString("myseat_registerdata_text_title")
        (toolbarActivity as FragmentActivity).findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            toolbarActivity.onBackPressed()
        }
    }

    override fun observeData() {
        super.observeData()
        // Next follows the agreement checkbox.
        observe(requireView().findViewById<SeatOldCheckBox>(R.id.fragmentDataProtectionChkBx).onChecked) {
            requireView().findViewById<SeatButtonOrange>(R.id.fragmentDataProtectionBtn).isEnabled = it
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        // On each click the order is: saveOfferTag, then store the selected consents in
        // updateAccountViewModel, and only then choose the next screen.
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentDataProtectionBtn).setOnClickListener {
            saveOfferTag()
            updateAccountViewModel.addAdditionalConsentList(hashMapAdditionalContentSelected)
            // A true result opens UserDataFormActivity. A false result opens
            // FavoriteDealerActivity through Navigator.
            if (updateAccountViewModel.goToUserDataForm()) {
                startActivity(UserDataFormActivity.makeIntent(this.activity!!))
            } else {
                Navigator.openActivity(activity!!, FavoriteDealerActivity::class.java)
            }
        }
    }

    /**
     * Both adapter callbacks return Unit and change nothing.
     */
    override fun onItemCheckedListener(additionalConsent: AdditionalConsent, checked: Boolean) = Unit

    override fun onItemClickListener(additionalConsent: AdditionalConsent) = Unit

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) = Unit

    private fun saveOfferTag() {

    }

    private fun webViewSettings() {

    }

    companion object {
        @JvmStatic
        fun newInstance() = DataProtectionFragment()
        const val TAG = "DataProtectionFragment"
        const val SEAT_MA = "SEAT-MA"
        /**
         * A companion var, so one value is shared by every instance in the process.
         */
        var loadingStarted: Boolean = false
    }
}
