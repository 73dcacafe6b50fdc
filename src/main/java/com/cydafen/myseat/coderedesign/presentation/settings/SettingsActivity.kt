/*
 * Runs the settings screen: a RecyclerView of SettingItem rows drawn by SettingsAdapter, which
 * reports taps back here through SettingsListener. Settings come from the backend when the network
 * is up and from the local DB when it is not, and the observers in observeData feed the results
 * into the adapter. A country or language change runs as a chain: the SpinnerListActivity picker
 * returns its choice to onActivityResult, which may fetch languages and then download country
 * data. The success callbacks then load country information and consents, and finally restart
 * SplashActivity in a fresh task. idCountrySelected, idLanguageSelected, the cached lists and the
 * languagesRequested flag carry the state between these steps, and the adapter's list is saved in
 * onDestroy.
 */
package com.cydafen.myseat.coderedesign.presentation.settings

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingsTypeId
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.component.spinner.SpinnerListActivity
import com.cydafen.myseat.coderedesign.presentation.dataprotection.DataProtectionViewModel
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.WebViewActivity
import com.cydafen.myseat.coderedesign.presentation.general.WebViewFlowEnum
import com.cydafen.myseat.coderedesign.presentation.login.LoginViewModel
import com.cydafen.myseat.coderedesign.presentation.mapper.ConnectionStateMapper
import com.cydafen.myseat.coderedesign.presentation.selectcountry.DownloadCountryViewModel
import com.cydafen.myseat.coderedesign.presentation.selectcountry.SelectCountryGetDataViewModel
import com.cydafen.myseat.coderedesign.presentation.splash.ConsentsViewModel
import com.cydafen.myseat.coderedesign.presentation.splash.SplashActivity
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.TermsWebViewFragment
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.TrackingConsentsActivity
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsScreenType
import com.cydafen.myseat.oldcode.controller.URLSManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

import net.norlanex.localresmanager.ResourceManager

class SettingsActivity : GeneralActivity(), SettingsAdapter.SettingsListener {

    /**
     * All six view models are obtained through Koin's viewModel() delegate, so they are created on
     * first access.
     */
    private val settingsViewModel: SettingsViewModel by viewModel()
    private val loginViewModel: LoginViewModel by viewModel()
    private val dataProtectionViewModel: DataProtectionViewModel by viewModel()
    private val selectCountryGetDataViewModel: SelectCountryGetDataViewModel by viewModel()
    private val downloadCountryViewModel: DownloadCountryViewModel by viewModel()
    private val consentsViewModel: ConsentsViewModel by viewModel()
    private val applicationUtils: com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils by inject()
    private val connectionStateMapper : ConnectionStateMapper by inject()
    /**
     * Stays null until initResources creates it, which is why every use goes through a safe call.
     */
    var settingsAdapter: SettingsAdapter? = null
    /**
     * Null means the app's current country is kept. It is set only when the picker returns a
     * different country, and it is reset when the language item is tapped.
     */
    private var idCountrySelected: String? = null
    private var idLanguageSelected: String? = null
    private var listCountries: List<SpinnerData>? = null
    private var listLanguages: List<SpinnerData>? = null
    /**
     * Ties a language request to its answer: only an emission that arrives while this is true
     * opens the language picker.
     */
    private var languagesRequested = false
    /**
     * Written by the data plug observer and readable from outside; the whole list is redrawn after
     * each new value.
     */
    var vinCarConnected: String? = null
        private set
    private var privacyPolicyUrl: String? = null

    /**
     * Supplies the titles for the terms and privacy fragments opened from onClickItem.
     */
    private val res = ResourceManager.getInstance(this)

    override fun getLayoutId(): Int = R.layout.activity_settings

    /**
     * Besides the toolbar, this starts the download of countries and languages, whose observers
     * fill listCountries and listLanguages before any picker can open.
     */
    override fun setToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        enableUpNavigation(true)
        findViewById<TextView>(R.id.toolbarDefaultTitle).text = getResString("myseat_menu_item_settings")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        selectCountryGetDataViewModel.downloadLanguagesAndCountries()
    }

    /**
     * Restores the settings title before the default back handling pops any terms fragment pushed
     * by onClickItem.
     */
    override fun onBackPressed() {
        findViewById<TextView>(R.id.toolbarDefaultTitle).text = getResString("myseat_menu_item_settings")
        super.onBackPressed()
    }

    /**
     * The adapter is attached before loadInitData, so the settings result has a list to land in.
     */
    override fun initResources() {
        settingsAdapter = SettingsAdapter(this, this, connectionStateMapper)
        findViewById<RecyclerView>(R.id.activitySettingRv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.activitySettingRv).adapter = settingsAdapter
        loadInitData()
    }

    /**
     * When offline, it shows the cached DB settings and a dialog whose retry runs this method
     * again. When online, it requests settings and the privacy policy URL and shows the loader,
     * which the listSettings or errorMutable observer hides.
     */
    internal fun loadInitData() {
        if (!applicationUtils.isNetworkAvailable()) {
            settingsViewModel.getSettingsFromDB()
            showNoConnectionDialog(object : NoConnectionDialogListener {
                override fun onClickRetry() {
                    loadInitData()
                }
            })
        } else {
            settingsViewModel.getSettings()
            dataProtectionViewModel.getURLPrivacyPolicy()
            showLoadingDialog()
        }
    }

    override fun getLoader(): View? = findViewById(R.id.loading)

    override fun getAnalyticsScreenName() = SeatAnalyticsScreen(
        "Settings",
        "My SEAT - Settings"
    )

    override fun observeData() {
        // Every emission hides the loader and tracks the screen, even a null result, which leaves
        // the current list unchanged.
        observe(this, settingsViewModel.listSettings, { result: List<SettingItem>? ->
            result?.let {
                settingsAdapter?.setList(it)

            }

            hideLoadingDialog()
            trackSettingsScreen()
        })

        // On a backend error, the DB copy is shown behind the error dialog, and retry restarts the
        // full load.
        observe(this, settingsViewModel.errorMutable, {
            hideLoadingDialog()
            settingsViewModel.getSettingsFromDB()
            showBackendErrorDialog(object : GenericErrorDialogListener {
                override fun onClickRetry(isCancelProcess: Boolean) {
                    loadInitData()
                }
            })
        })

        observe(this, dataProtectionViewModel.urlPrivacyPolicy, { urlPrivacyPolicy: String? ->
            privacyPolicyUrl = urlPrivacyPolicy
        })

        observe(this, selectCountryGetDataViewModel.listCountries) {
            listCountries = it
        }
        // An emission opens the language picker only when this activity asked for the languages.
        // A country change in onActivityResult and a tap on the language item both lead here
        // through getLanguagesByCountry.
        observe(this, selectCountryGetDataViewModel.listLanguages) {
            listLanguages = it
            if (languagesRequested) {
                languagesRequested = false
                openListLanguages()
            }
        }
        // Step after downloadData succeeds: country information is loaded, and a non-null result
        // asks for consents for the app's current country and language.
        observe(this, downloadCountryViewModel.downloadOk) {
            loginViewModel.loadCountryInformation()
        }
        observe(this, loginViewModel.countryInformation) {
            if (it != null) {
                consentsViewModel.getConsents(ApplicationUtils.getAppCountry(), ApplicationUtils.getAppLanguage())
            }
        }
        // Final step of a country or language change: the user state is updated, vehicle manuals
        // are removed, and Splash starts with NEW_TASK and CLEAR_TASK, which drops this activity
        // and everything below it from the task.
        observe(this, consentsViewModel.needGoToTerms) {
            hideLoadingDialog()
            settingsViewModel.updateStateUser(true)
            settingsViewModel.removeVehicleManuals()
            val intent = SplashActivity.makeIntent(this)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }

        // The !! makes observeData throw a NullPointerException if dataPlugManager or its view is
        // null.
        val dataPlugView = settingsViewModel.dataPlugManager?.dataPlugView!!
        observe(this, dataPlugView.vinCarConnected) {
            vinCarConnected = it
            settingsAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing until the country list has arrived. Otherwise it flags the entry matching the
     * app country as selected in the shared list objects and opens the picker under request code
     * ID_COUNTRY.
     */
    private fun openListCountries() {
        listCountries?.let { list ->
            for (spinnerData in list) {
                if (spinnerData.id.contentEquals(ApplicationUtils.getAppCountry())) {
                    spinnerData.selected = true
                }
            }

            startActivityForResult(
                SpinnerListActivity.newInstance(
                    this,
                    list,
                    getResString("myseat_newci_welcome_modalcountry_text_title")
                ), ID_COUNTRY
            )
            overridePendingTransition(R.anim.push_up_in, R.anim.push_down_in)
        }
    }

    /**
     * The current language is pre-marked only when no other country was picked, so the list for a
     * newly chosen country opens with no preselected entry.
     */
    private fun openListLanguages() {
        listLanguages?.let { list ->
            if (idCountrySelected == null || idCountrySelected!!.contentEquals(ApplicationUtils.getAppCountry())) {
                for (spinnerData in list) {
                    if (spinnerData.id.contentEquals(ApplicationUtils.getAppLanguage())) {
                        spinnerData.selected = true
                    }
                }
            }

            startActivityForResult(
                SpinnerListActivity.newInstance(
                    this,
                    list,
                    getResString("myseat_newci_welcome_modallanguage_text_title")
                ), ID_LANGUAGE
            )
            overridePendingTransition(R.anim.push_up_in, R.anim.push_down_in)
        }
    }

    /**
     * Returns false and shows the no-connection dialog when offline; a retry just runs the same
     * check again.
     */
    fun hasInternetConnection(): Boolean {
        if (!applicationUtils.isNetworkAvailable()) {
            showNoConnectionDialog(object : NoConnectionDialogListener {
                override fun onClickRetry() {
                    hasInternetConnection()
                }
            })
            return false
        }
        return true
    }

    override fun onClickItem(settingItem: SettingItem) {
        // Consents open the ID portal web view directly, without the network check that every
        // other item goes through.
        if(settingItem.id == SettingsTypeId.ID_CONSENTS){
            startActivity(
                WebViewActivity.newInstance(
                    this,
                    WebViewFlowEnum.SEAT_ID,
                    settingsViewModel?.getIdPortalUri()!!
                )
            )

        } else{
            // When offline, retrying replays this same click with the same item.
            if (!applicationUtils.isNetworkAvailable()) {
                showNoConnectionDialog(object : NoConnectionDialogListener {
                    override fun onClickRetry() {
                        onClickItem(settingItem)
                    }
                })
            } else {
                when (settingItem.id) {
                    SettingsTypeId.ID_TERMS_USE -> {
                        val termsUrl = URLSManager.getTermsAndConditionsUrlHtml()

                        // The web view fragment goes into the terms container and onto the back
                        // stack, so Back closes it.
                        addToBackStackFragmentToLayout(
                            TermsWebViewFragment.newInstance(
                                termsUrl,
                                res.getText("myseat_newci_registertu_text_title").toString()
                            ),
                            R.id.activityTermsOfUseFragmentContainer
                        )
                    }
                    SettingsTypeId.ID_PRIVACY_POLICY -> {
                        val privacyPolicyUrl = URLSManager.getPrivatePolicyUrlHtml()

                        addToBackStackFragmentToLayout(
                            TermsWebViewFragment.newInstance(
                                privacyPolicyUrl,
                                res.getString("myseat_registerprivacy_text_title")
                            ),
                            R.id.activityTermsOfUseFragmentContainer
                        )
                    }
                    SettingsTypeId.ID_COUNTRY -> openListCountries()
                    // Only reacts once countries are loaded. Clearing idCountrySelected makes the
                    // language apply to the app's current country. If that country is not in the
                    // list, the flag stays false and no picker opens.
                    SettingsTypeId.ID_LANGUAGE -> if (listCountries != null && !listCountries!!.isEmpty()) {
                        idCountrySelected = null
                        val spinnerData = spinnerDataCountry
                        languagesRequested = spinnerData != null
                        if (spinnerData != null) selectCountryGetDataViewModel?.getLanguagesByCountry(
                            spinnerData
                        )
                    }
                    SettingsTypeId.ID_DONGLE -> {
                        // The pairing screen requires a non-null vehiclePaired. Its result comes
                        // back as ACTIVITY_RESULT_UPDATE and reloads the settings.
                        startActivityForResult(
                            DataPlugSettingsActivity.makeIntent(this, settingItem.vehiclePaired!!),
                            ACTIVITY_RESULT_UPDATE
                        )
                    }
                    SettingsTypeId.ID_TRACKING_CONSENTS -> {
                        // Tracking consents open in EDIT mode and are given the terms and
                        // conditions URL.
                        val url = URLSManager.getTermsAndConditionsUrlHtml()
                        startActivity(TrackingConsentsActivity.makeIntent(this, TrackingConsentsScreenType.EDIT, url))
                    }
                    else -> {}
                }
            }
        }

    }

    /**
     * Linear search for the entry whose id equals the app country. Returns null if the list is not
     * loaded yet or has no match.
     */
    private val spinnerDataCountry: SpinnerData?
        private get() {
            if (listCountries != null) {
                for (spinnerData in listCountries!!) {
                    if (spinnerData.id.contentEquals(ApplicationUtils.getAppCountry())) return spinnerData
                }
            }
            return null
        }

    /**
     * Both pickers return their choice as a SpinnerData under the RESULT_INTENT_SPINNER extra.
     * Cancelled results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            ID_COUNTRY -> if (resultCode == RESULT_OK) {
                val spinnerData = data?.getSerializableExtra(
                    "RESULT_INTENT_SPINNER"
                ) as SpinnerData
                // Choosing the current country changes nothing. Choosing any other country fetches
                // its languages, sets the flag so the language picker opens next, and remembers
                // the country for the download.
                if (!spinnerData.id.contentEquals(
                        ApplicationUtils.getAppCountry()
                    )
                ) {
                    languagesRequested = true
                    selectCountryGetDataViewModel.getLanguagesByCountry(spinnerData)
                    idCountrySelected = spinnerData.id
                }
            }
            ID_LANGUAGE -> if (resultCode == RESULT_OK) {
                val spinnerData = data?.getSerializableExtra(
                    "RESULT_INTENT_SPINNER"
                ) as SpinnerData
                idLanguageSelected = spinnerData.id
                // Example: the app country is A and its language is L. Picking L again with no
                // country change gives needUpdate false, so nothing happens. Picking M downloads
                // data for (A, M). After a country change to B, any language triggers the download
                // for B.
                if (needUpdate()) {
                    showLoadingDialog()
                    idLanguageSelected = spinnerData.id
                    if (idCountrySelected == null) idCountrySelected =
                        ApplicationUtils.getAppCountry()
                    val country = idCountrySelected
                    val language = idLanguageSelected
                    if (country != null && language != null) {
                        downloadCountryViewModel.downloadData(country, language)
                    }
                }
            }
            ACTIVITY_RESULT_UPDATE -> {
                loadInitData()
            }
        }
    }

    /**
     * A checkbox change only sends a tracking event here; the list the adapter holds is saved in
     * onDestroy.
     */
    override fun onCheckedItem(settingItem: SettingItem, checked: Boolean) {
        trackSelectedSettingsEvent()
    }

    /**
     * The general selector switches all notification checkboxes through enableNotifications and
     * re-tracks the screen.
     */
    override fun onGeneralSelectorItem(settingItem: SettingItem, checked: Boolean) {
        enableNotifications(checked)
        trackSettingsScreen()

    }

    /**
     * True when a picked country or a picked language differs from the app's current value. A null
     * id counts as unchanged.
     */
    private fun needUpdate(): Boolean {
        return if (idCountrySelected != null && !idCountrySelected!!.contentEquals(ApplicationUtils.getAppCountry())) {
            true
        } else if (idLanguageSelected != null && !idLanguageSelected!!.contentEquals(
                ApplicationUtils.getAppLanguage()
            )
        ) {
            true
        } else {
            false
        }
    }

    /**
     * The selector's checked value is copied onto the TYPE_SELECTOR and TYPE_CHECKBOX items in the
     * adapter's list, and the list is then redrawn.
     */
    private fun enableNotifications(enable: Boolean) {
        // If the adapter or its list is null, nothing is changed, but the redraw still runs.
        settingsAdapter?.listData?.let { listData ->
            for (element in listData) {
                // TYPE_CHECKBOX items follow the selector in enabled and checked state, TYPE_SELECTOR
                // only in checked state
                if (element.settingType == SettingItem.TYPE_CHECKBOX) {
                    element.enabled = enable
                    element.checked = enable
                }
                if (element.settingType == SettingItem.TYPE_SELECTOR) {
                    element.checked = enable
                }
            }
        }
        settingsAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Passes null when the adapter was never created.
        settingsViewModel.saveSettings(settingsAdapter?.listData)
        super.onDestroy()
    }

    override fun onCheckedMockItem(settingItem: SettingItem, checked: Boolean) {
        // The new mock state is the opposite of the current global MockConstants state, confirmed
        // with a toast.
        if(MockConstants.isMockEnabled()) {
            settingsViewModel.disableMocks()
            showToast("Mocks deshabilitados")
        } else {
            settingsViewModel.enableMocks()
            showToast("Mocks habilitados")
        }
    }

    companion object {
        /**
         * These request codes pair each startActivityForResult call with its branch in
         * onActivityResult. They are separate from the SettingsTypeId item ids.
         */
        const val ID_COUNTRY = 1
        const val ID_LANGUAGE = 2
        const val ACTIVITY_RESULT_UPDATE = 3

        /**
         * Builds a plain explicit intent; the screen needs no extras.
         */
        fun makeIntent(context: Context): Intent {
            return Intent(context, SettingsActivity::class.java)
        }
    }

}
