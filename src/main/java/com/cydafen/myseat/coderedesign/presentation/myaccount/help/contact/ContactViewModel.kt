/*
 * Holds the help screen's call state. Each button method picks the international or local number
 * from the stored country information and posts it to its own LiveData, which the fragment
 * observes. The profile lookup runs through the database interactor and posts the user only when
 * one is found. This completes the roadside-assistance step before the fragment opens the
 * send-location flow.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.contact

import androidx.lifecycle.MutableLiveData
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserProfileDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.controller.CountriesInformationManager

class ContactViewModel(private val getUserProfileDBInteractor: GetUserProfileDBInteractor) : GeneralViewModel() {

    var roadSideAssistanceNumber: MutableLiveData<String> = MutableLiveData()
    var emergencyNumber: MutableLiveData<String> = MutableLiveData()
    var customerCareNumber: MutableLiveData<String> = MutableLiveData()
    /**
     * The country information is read once, when the view model is created. All three click
     * methods take their numbers from this stored object rather than asking the manager again.
     */
    var countryEntity = CountriesInformationManager.getCountryInformation()

    val userEntity: MutableLiveData<UserEntity> = MutableLiveData()

    /**
     * For example, a true flag posts assistanceInternationalPhone and false posts
     * assistanceLocalPhone. Because postValue hands the value to the main thread, this method can
     * be called from any thread.
     */
    fun roadSideAssistanceButtonClicked(isSelectedCountryDifferentFromLocale: Boolean) {
        if (isSelectedCountryDifferentFromLocale) {
            roadSideAssistanceNumber.postValue(countryEntity.assistanceInternationalPhone)
        } else {
            roadSideAssistanceNumber.postValue(countryEntity.assistanceLocalPhone)
        }
    }

    fun customerCareButtonClicked(isSelectedCountryDifferentFromLocale: Boolean) {
        if (isSelectedCountryDifferentFromLocale) {
            customerCareNumber.postValue(countryEntity.infoInternationalPhone)
        } else {
            customerCareNumber.postValue(countryEntity.infoLocalPhone)
        }
    }

    fun emergencyCallButtonClicked(isSelectedCountryDifferentFromLocale: Boolean) {
        if (isSelectedCountryDifferentFromLocale) {
            emergencyNumber.postValue(countryEntity.emergencyInternationalPhone)
        } else {
            emergencyNumber.postValue(countryEntity.emergencyLocalPhone)
        }
    }

    /**
     * A null result posts nothing, so no flow starts and the fragment gets no signal that no
     * profile was found.
     */
    fun getProfileFromDatabase() {
        getUserProfileDBInteractor.doAction(object :
            GeneralStorageDBInteractor.LoadDataListener<UserEntity?> {
            override fun onLoadData(result: UserEntity?) {
                if (result != null) {
                    userEntity.postValue(result)
                }
            }
        })
    }
}
