/*
 * ViewModel for the data protection screen that publishes additional consents, the privacy policy
 * URL, notification settings and a save-finished flag through LiveData. updateSettings first
 * fetches the notification settings, then calls saveSettings with the offers flag applied. If the
 * fetch fails, it still saves, using the last loaded list or, when none exists, a one-item
 * offers-only list. Each save goes to the web service, is stored locally only when the service
 * answers true, and ends by posting saveSettingsFinish. Every update uses postValue, which
 * LiveData accepts from background threads.
 */
package com.cydafen.myseat.coderedesign.presentation.dataprotection

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.country.GetAdditionalConsentFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryInformationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.GetNotificationsSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.SaveNotificationsSettingsDBInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.AdditionalConsentMapper
import com.cydafen.myseat.coderedesign.domain.mapper.UpdateSettingsMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingNotificationType
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.CountryEntity
import com.cydafen.myseat.oldcode.controller.URLSManager
import com.cydafen.myseat.services.model.AdditionalConsent

class DataProtectionViewModel(val getCountryInformationDBInteractor: GetCountryInformationDBInteractor, val getAdditionalConsentFromSharedPrefInteractor: GetAdditionalConsentFromSharedPrefInteractor, var getNotificationsSettingsInteractor : GetNotificationsSettingsInteractor , var saveNotificationsSettingsDBInteractor : SaveNotificationsSettingsDBInteractor, var updateCustomerSettingsInteractor : UpdateCustomerSettingsInteractor,  var updateSettingsMapper: UpdateSettingsMapper) : GeneralViewModel() {

    /**
     * Holds the consent list, not country data; both consent loaders post to it.
     */
    var countryInformation: MutableLiveData<Collection<AdditionalConsent>> = MutableLiveData()
    var urlPrivacyPolicy: MutableLiveData<String> = MutableLiveData()
    var listSettings: MutableLiveData<List<SettingItem>> = MutableLiveData()
    var saveSettingsFinish: MutableLiveData<Boolean> = MutableLiveData()



    /**
     * Reads synchronously on the calling thread, then posts the result.
     */
    fun getAdditionalConsentEntity() {
        val additionalConsent: Collection<AdditionalConsent> = getAdditionalConsentFromSharedPrefInteractor.doAction()
        countryInformation.postValue(additionalConsent)
    }



    /**
     * Builds the consent list from the stored country record rather than shared preferences.
     */
    fun getAdditionalConsentEntityOld() {

        getCountryInformationDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<CountryEntity> {
            override fun onLoadData(result: CountryEntity?) {
                val additionalConsentMapper = AdditionalConsentMapper()
                val additionalConsentList: MutableList<AdditionalConsent> = mutableListOf()
                // A null record or a null consent list leaves the list empty, so observers still
                // get an empty collection instead of nothing.
                result?.let {
                    it.additionalConsents?.let { listAdditionalConstentEntity ->
                        for (additionalConstent in listAdditionalConstentEntity) {
                            additionalConsentList.add(additionalConsentMapper.map(additionalConstent))
                        }
                    }
                }
                countryInformation.postValue(additionalConsentList)
            }
        })
    }

    fun getURLPrivacyPolicy(){
        urlPrivacyPolicy.postValue(URLSManager.getPrivatePolicyUrlHtml())
    }

    fun updateSettings(offerValue : Boolean) {
        // On success the fetched list is passed explicitly, even if null, so the default of
        // saveSettings is not used and a null result leads to the offers-only branch.
        getNotificationsSettingsInteractor.doAction(object: GeneralWSInteractor.LoadDataListener<List<SettingItem>> {
            override fun onLoadData(result: List<SettingItem>?) {
                listSettings.postValue(result)
                saveSettings(offerValue, result)
            }
        }, object : GeneralWSInteractor.LoadErrorListener {
            override fun onError(error: SeatError) {
                errorMutable.postValue(error)
                // Here the default parameter applies, so the save uses listSettings.value: a list
                // from an earlier successful load, or null.
                saveSettings(offerValue)
            }
        })
    }

    /**
     * The default is evaluated at call time, reading the value posted most recently before this
     * call; a postValue still pending is not yet visible.
     */
    fun saveSettings(offerValue : Boolean, settings : List<SettingItem>? = listSettings.value){
        if(settings != null) {
            // Changes the items in place, so the same objects already posted to listSettings
            // change for observers too.
            modifyOfferValue(offerValue, settings)
            updateCustomerSettingsInteractor.doAction(
                    updateSettingsMapper.reverseMap(settings),
                    object : GeneralWSParamsInteractor.LoadDataListener<Boolean> {
                        override fun onLoadData(result: Boolean?) {
                            result?.let {
                                // A false or null answer skips the local save, so the database
                                // keeps its previous settings.
                                if (it) {
                                    saveNotificationsSettingsDBInteractor.doAction(settings)
                                }
                            }
                            // Posted whether or not the local save ran, so the screen is told the
                            // attempt finished.
                            saveSettingsFinish.postValue(true)
                        }
                    },
                    object : GeneralWSParamsInteractor.LoadErrorListener {
                        override fun onError(error: SeatError) {
                            // The error itself is not forwarded to errorMutable, only the finished
                            // signal.
                            saveSettingsFinish.postValue(true)
                        }
                    }
            )
        }else{
            // No settings loaded: send only the offers setting
            val listSettingsUpt: MutableList<SettingItem> = mutableListOf()
            // A single OFFERS item that carries offerValue as its checked state.
            listSettingsUpt.add(SettingItem(
                    4,
                    "",
                    null,
                    offerValue,
                    true,
                    null,
                    SettingNotificationType.OFFERS,
                    null,
                    null
            ))

            updateCustomerSettingsInteractor.doAction(
                    updateSettingsMapper.reverseMap(listSettingsUpt),
                    object : GeneralWSParamsInteractor.LoadDataListener<Boolean> {
                        override fun onLoadData(result: Boolean?) {
                            result?.let {
                                if (it) {
                                    // Stores only the one-item list, not a full settings set.
                                    saveNotificationsSettingsDBInteractor.doAction(listSettingsUpt)
                                }
                            }
                            saveSettingsFinish.postValue(true)
                        }
                    },
                    object : GeneralWSParamsInteractor.LoadErrorListener {
                        override fun onError(error: SeatError) {
                            saveSettingsFinish.postValue(true)
                        }
                    }
            )
        }
    }

    /**
     * Sets checked on every item whose idNotification is OFFERS, so duplicates are all updated; a
     * list without an OFFERS item is sent unchanged.
     */
    private fun modifyOfferValue(offerValue: Boolean, settings: List<SettingItem>?){
        if(settings != null) {
            for(itemSetting in settings){
                if(itemSetting.idNotification == SettingNotificationType.OFFERS){
                    itemSetting.checked = offerValue
                }
            }
        }
    }

}
