/*
 * Runs the welcome screen where the user picks a country and a language before going on to
 * tracking consents. On start it asks SelectCountryGetDataViewModel for all countries. Picking a
 * different country makes that view model post the country's languages, which fill the language
 * spinner, preselect the first entry and enable the button. Pressing the button downloads data for
 * the chosen pair through DownloadCountryViewModel. Success fetches tracking consent info, whose
 * arrival opens TrackingConsentsActivity and closes this screen, while failure shows an error
 * dialog; spinner pickers report back through onActivityResult, routed by the spinner ids.
 */
package com.cydafen.myseat.coderedesign.presentation.selectcountry

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.component.spinner.SeatSpinner
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.TrackingConsentsActivity
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.TrackingConsentsInfoViewModel
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsScreenType

import kotlinx.android.synthetic.main.activity_select_country.*

import net.norlanex.localresmanager.ResourceManager

import org.koin.android.viewmodel.ext.android.viewModel

class SelectCountryActivity : GeneralActivity(), GeneralActivity.GenericErrorDialogListener {

    override fun getLoader(): View {
        return loading
    }

    val selectCountryGetDataViewModel: SelectCountryGetDataViewModel by viewModel()
    val downloadCountryViewModel: DownloadCountryViewModel by viewModel()
    val trackingConsentsInfoViewModel: TrackingConsentsInfoViewModel by viewModel()

    /**
     * Request codes passed to each spinner's setList and matched again in onActivityResult to tell
     * which spinner a picker result belongs to, so the two values must stay distinct.
     */
    val ID_SPINNER_COUNTRIES = 1
    val ID_SPINNER_LANGUAGES = 2

    companion object {
        fun makeIntent(context: Context): Intent {
            return Intent(context, SelectCountryActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_country
    }

    override fun initResources() {
        activitySelectCountryTitleTv.text = ResourceManager.getInstance(this).getText("myseat_newci_welcome_text_description")
        activitySelectCountryBt.text = ResourceManager.getInstance(this).getText("myseat_welcome_button_submit")
        // Kept disabled until a language list arrives, so the form cannot be submitted before any
        // language exists.
        activitySelectCountryBt.isEnabled = false
        activitySelectCountrySp.noApplyTypeFace()
        activitySelectLanguageSp.noApplyTypeFace()
        activitySelectCountrySp.setSelectedText(ResourceManager.getInstance(this).getText("myseat_welcome_dropdown_country"))
        activitySelectLanguageSp.setNoSelectedText(ResourceManager.getInstance(this).getText("myseat_welcome_dropdown_language"))
        activitySelectCountrySp.setTitleFullScreen(ResourceManager.getInstance(this).getText("myseat_newci_welcome_modalcountry_text_title").toString())
        activitySelectLanguageSp.setTitleFullScreen(ResourceManager.getInstance(this).getText("myseat_newci_welcome_modallanguage_text_title").toString())

        // Only countries come from this call; languages are posted later, when a country is
        // selected.
        selectCountryGetDataViewModel.downloadLanguagesAndCountries()
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        activitySelectCountryBt.setOnClickListener {
            // The loader is hidden again by the downloadOk observer once the download reports a
            // result.
            showLoadingDialog()
            continueLogical(activitySelectCountrySp.spinnerDataSelected, activitySelectLanguageSp.spinnerDataSelected)

            trackEvent("LoginCountry", hashMapOf(
                    "country" to activitySelectCountrySp.spinnerDataSelected!!.id,
                    "language" to activitySelectLanguageSp.spinnerDataSelected!!.id,
                    "screenName" to "LANG01_0-Language_Picker_Init"
            ), true)
        }
    }

    override fun observeData() {
        super.observeData()

        observe(this, selectCountryGetDataViewModel.listCountries) {
            updateCountries(it)
        }
        observe(this, selectCountryGetDataViewModel.listLanguages) {
            updateLanguages(it)
            // A non-empty list preselects its first language, both as data and as shown text, so
            // the user can continue without opening the language picker; an empty list after a
            // country change leaves the button disabled.
            if (it != null && it.size > 0) {
                activitySelectLanguageSp.spinnerDataSelected = it[0]
                activitySelectLanguageSp.setSelectedText(it[0].title)

                activitySelectCountryBt.isEnabled = true
            }

        }
        observe(this, downloadCountryViewModel.downloadOk) {
            hideLoadingDialog()
            // downloadOk is a nullable Boolean: true moves on to fetching consent info, false
            // shows the error dialog whose retry callback does nothing here, and null only hides
            // the loader.
            if (it != null && it){
                trackingConsentsInfoViewModel.fetchTrackingConsentsInfo()
            } else if (it != null && !it) {
                showGenericErrorDialog(getResString("myseat_otherseatapps_server_error_seatapps_401"), null, getResString("myseat_generic_alert_offline_button_connect"), null, this)
            }
        }

        // Clearing this owner's observers first keeps repeated observeData calls from registering
        // the same navigation twice.
        trackingConsentsInfoViewModel.trackingConsentInfoLiveData.removeObservers(this)
        trackingConsentsInfoViewModel.trackingConsentInfoLiveData.observe(this, Observer { trackingConsentsInfo ->
            trackingConsentsInfo?.let {
                // Any non-null consent info opens the acceptance screen with its policy URL and
                // modification date, and finish removes this screen from the back stack.
                startActivity(TrackingConsentsActivity.makeIntent(this, TrackingConsentsScreenType.ACCEPT, trackingConsentsInfo.privacyPolicyURL, trackingConsentsInfo.lastModifiedDate))
                finish()
            }
        })
    }

    /**
     * This activity is the listener of the generic error dialog; ignoring retry leaves the user on
     * the form to press the button again.
     */
    override fun onClickRetry(isCancelProcess: Boolean) {
        //do nothing
    }

    private fun updateCountries(countries: MutableList<SpinnerData>?) {
        if (countries != null) {
            activitySelectCountrySp.setList(ID_SPINNER_COUNTRIES, this, countries,
                    object : SeatSpinner.SpinnerListener {
                        override fun onChangeSelection(spinnerData: SpinnerData) {
                            //if change, reload languages
                            if (spinnerData.id != activitySelectCountrySp.spinnerDataSelected?.id) {
                                selectCountryGetDataViewModel.getLanguagesByCountry(spinnerData)
                                activitySelectCountryBt.isEnabled = false
                            }
                        }
                    }, SeatAnalyticsScreen("Table_Country","Register new user"))
        }
    }

    private fun updateLanguages(languages: MutableList<SpinnerData>?) {
        activitySelectLanguageSp.setNoSelectedTextEnabled(ResourceManager.getInstance(this).getText("myseat_welcome_dropdown_language"))
        if (languages != null) {
            activitySelectLanguageSp.setList(ID_SPINNER_LANGUAGES, this, languages,
                    object : SeatSpinner.SpinnerListener {
                        override fun onChangeSelection(spinnerData: SpinnerData) {
                            // Any language pick enables the button again after a country change
                            // had disabled it.
                            activitySelectCountryBt.isEnabled = true
                        }
                    }, SeatAnalyticsScreen("Table_Language","Register new user"))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Picker results are routed by request code to the spinner that opened them; other codes
        // are ignored.
        if (requestCode == ID_SPINNER_COUNTRIES) {
            activitySelectCountrySp.obtainData(requestCode, resultCode, data)
            trackEvent("settingsCountry", hashMapOf("screenName" to "LANG01_0-Language_Picker_Init"), true, category = "My SEAT - Settings")
        } else if (requestCode == ID_SPINNER_LANGUAGES) {
            activitySelectLanguageSp.obtainData(requestCode, resultCode, data)
            trackEvent("settingsLanguage", hashMapOf("screenName" to "LANG01_0-Language_Picker_Init"), true, category = "My SEAT - Settings")
        }
    }

    /**
     * Starts the download only when both spinners have a selection; otherwise nothing happens.
     */
    private fun continueLogical(countryData: SpinnerData?, languageData: SpinnerData?) {
        if (countryData != null && languageData != null) {
            downloadCountryViewModel.downloadData(countryData.id, languageData.id)
        }
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen("Welcome", "Register new user")
    }
}
