/*
 * Applies a chosen country and language, downloading the matching data when the pair differs from
 * what the app already stores, and reports the outcome through downloadOk. downloadData either
 * goes straight to onSuccess or starts LanguageCountryAsyncTask with this object as its
 * SyncCallback. onSuccess persists the pair held in languageModel and marks the welcome selection
 * as done, so that field must hold the requested pair whenever a callback runs.
 */
package com.cydafen.myseat.coderedesign.presentation.selectcountry

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.model.LanguageAndCountryModel
import com.cydafen.myseat.oldcode.tasks.LanguageCountryAsyncTask
import com.cydafen.myseat.oldcode.tasks.callback.SyncCallback
import com.cydafen.myseat.oldcode.utils.ApplicationUtils

class DownloadCountryViewModel(private val context: Context) : GeneralViewModel(), SyncCallback {

    var downloadOk = MutableLiveData<Boolean>()

    private var languageModel: LanguageAndCountryModel = LanguageAndCountryModel()

    fun downloadData(
        countryCode: String,
        languageCode: String,
        sameLanguage: Boolean = true
    ) {
        // Both stored values must be non-null and equal the requested codes. For example, stored
        // ES/es with a request for ES/es skips the download, while a request for ES/en starts it.
        if (ApplicationUtils.getAppCountry() != null && ApplicationUtils.getAppCountry()
                .contentEquals(countryCode) && ApplicationUtils.getAppLanguage() != null && ApplicationUtils.getAppLanguage()
                .contentEquals(languageCode)
        ) {
            languageModel = LanguageAndCountryModel()
            languageModel.country = countryCode
            languageModel.language = languageCode
            onSuccess()
        } else {
            val languageModel = LanguageAndCountryModel()
            languageModel.country = countryCode
            languageModel.language = languageCode
            val task =
                LanguageCountryAsyncTask(context, languageModel, sameLanguage)
            task.setInterface(this)
            task.execute()
            this.languageModel = languageModel
        }
    }

    /**
     * Runs synchronously from downloadData on the short-circuit path and from the task otherwise.
     * It posts true only after the preferences are saved.
     */
    override fun onSuccess() {
        saveSharedPreference()
        SharedPreferencesManager.setBooleanValue(
            "MYSEAT_WELCOME_COUNTRY_AND_LANGUAGE_SELECTED",
            true
        )
        downloadOk.postValue(true)
    }

    /**
     * Cancellation and failure both post false, and neither writes any preference.
     */
    override fun onCancelled() {
        downloadOk.postValue(false)
    }

    override fun onFail(throwable: Throwable?) {
        downloadOk.postValue(false)

    }

    override fun onDealersUpdated() {}

    override fun goTerms() {}

    /**
     * Stores the country as both the current and the old country, and also writes the language
     * under the locale preference key.
     */
    private fun saveSharedPreference() {
        ApplicationUtils.setAppCountry(languageModel.country)
        ApplicationUtils.setOldCountry(languageModel.country)
        ApplicationUtils.setAppLanguage(languageModel.language)
        SharedPreferencesManager.setBooleanValue(
            "MY_SEAT_WELCOME_SCREEN_DONE",
            true
        )
        SharedPreferencesManager.setStringValue(
            "net.norlanex.localresmanager.locale",
            languageModel.language
        )
    }
}
