/*
 * Drives the terms-of-use screen by calling account and terms interactors and turning their
 * callbacks into LiveData values and error objects. Accepting terms is a two-step chain: a
 * successful terms update triggers a customer-settings update, and only that second result reaches
 * isUpdateTerms. A failure in either step lands in the same error LiveData. The settings and
 * permissions lookups also store side results in shared preferences or the database, and every
 * value is set with postValue so callbacks may arrive on any thread.
 */
package com.cydafen.myseat.coderedesign.presentation.termsandconditions

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerPermissionsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserProfileDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.SaveInDBCustomerPermissionsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.termsconditions.UpdateTermsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.ConsentsPermissionsResponseMapper
import com.cydafen.myseat.coderedesign.domain.mapper.SettingsResponseMapper
import com.cydafen.myseat.coderedesign.domain.mapper.account.SettingsRequestMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ErrorCodeType
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.WebServiceError
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.controller.DealerManager
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.services.model.ConsentsPermissions

class TermsOfUseViewModel(
    private val updateTermsInteractor: UpdateTermsInteractor,
    private val updateCustomerSettingsInteractor: UpdateCustomerSettingsInteractor,
    private val getCustomerSettingsInteractor: GetCustomerSettingsInteractor,
    private val getCustomerPermissionsInteractor: GetCustomerPermissionsInteractor,
    private val getUserProfileDBInteractor: GetUserProfileDBInteractor,
    private val saveInDBCustomerPermissionsInteractor: SaveInDBCustomerPermissionsInteractor,
    private val settingsResponseMapper: SettingsResponseMapper,
    private val consentsPermissionsResponseMapper: ConsentsPermissionsResponseMapper,
    private val settingsRequestMapper: SettingsRequestMapper
) : GeneralViewModel() {
    /**
     * Receives the Boolean from the settings update, not from the terms update, and passes through
     * whatever the service returned.
     */
    val isUpdateTerms = MutableLiveData<Boolean>()
    val isUpdateFavDealer = MutableLiveData<Boolean>()
    /**
     * Shared by both steps of updateTerms: errorCodeType is null when the terms call failed and
     * UPDATE_SETTINGS when the settings call failed, so observers can tell them apart.
     */
    val errorUpdateTermsAndCustomers = MutableLiveData<WebServiceError>()
    val errorGetCustomerSettings = MutableLiveData<WebServiceError>()
    val errorGetCustomerPermissions = MutableLiveData<WebServiceError>()
    val userEntity = MutableLiveData<UserEntity>()
    val consentsPermissions = MutableLiveData<ConsentsPermissions>()
    /**
     * Posted as 3 when settings load and as 4 when the settings call answers 404; no other value
     * is posted here.
     */
    val typeOfUser = MutableLiveData<Int>()

    fun updateTerms() {
        // The response data is ignored and success simply chains into updateCustomerSettings, so
        // isUpdateTerms is never posted when this first call fails.
        updateTermsInteractor.doAction(
            GeneralWSInteractor.LoadDataListener { data ->
                updateCustomerSettings()
            },
            GeneralWSInteractor.LoadErrorListener { error ->
                errorUpdateTermsAndCustomers.postValue(WebServiceError(errorCodeType = null, seatError = error))
            }
        )
    }

    fun updateFavoriteDealer(dealerId: String) {
        // The dealer is saved through DealerManager before the flag is posted.
        DealerManager.saveFavoriteDealer(dealerId)
        isUpdateFavDealer.postValue(true)
    }

    fun getCustomerSettings() {
        getCustomerSettingsInteractor.doAction(GeneralWSInteractor.LoadDataListener {settingsResponse ->
                typeOfUser.postValue(3)

                // A null list clears the stored checked ids instead of keeping old ones, so
                // preferences follow the latest successful response.
                val list = settingsResponseMapper.convertSettingsResponseToConsentEntityList(settingsResponse)
                if(list == null)
                    SharedPreferencesManager.removeConsentEntityListIdsChecked()
                else
                    SharedPreferencesManager.saveConsentEntityListIdsChecked(list)
            },
            GeneralWSInteractor.LoadErrorListener { error ->
                when (error.code) {
                    // A 404 is a user state rather than an error: for example, code 404 posts 4
                    // and leaves errorGetCustomerSettings untouched, while 500 posts a
                    // GET_SETTINGS error and no user type.
                    404 -> {
                        typeOfUser.postValue(4)
                    }
                    else -> errorGetCustomerSettings.postValue(
                        WebServiceError(
                            errorCodeType = ErrorCodeType.GET_SETTINGS, seatError = error
                        )
                    )
                }
            })
    }

    fun getCustomerPermissions() {
        getCustomerPermissionsInteractor.doAction(GeneralWSInteractor.LoadDataListener {customerPermissions ->
                val consentsPermissions = ConsentsPermissions()
                consentsPermissions.legalDocuments = customerPermissions?.data?.legalDocuments
                consentsPermissions.marketingDeclarations = customerPermissions?.data?.marketingDeclarations
                this.consentsPermissions.postValue(consentsPermissions)
                // The raw response, nullable as received, is handed to the save interactor after
                // the LiveData post.
                saveInDBCustomerPermissionsInteractor.doAction(customerPermissions)
            },
            GeneralWSInteractor.LoadErrorListener { error ->
                errorGetCustomerPermissions.postValue(
                    WebServiceError(
                        errorCodeType = ErrorCodeType.GET_PERMISSIONS, seatError = error
                    )
                )
            })
    }

    fun loadUserInfo() {
        // A missing profile posts nothing, so userEntity keeps its previous value or stays unset.
        getUserProfileDBInteractor.doAction(GeneralStorageDBInteractor.LoadDataListener { userDB ->
            if (userDB != null) {
                userEntity.postValue(userDB)
            }
        })
    }

    fun updateCustomerSettings() {
        // The request body is built fresh by the mapper on each call.
        updateCustomerSettingsInteractor.doAction(
            settingsRequestMapper.getSettingsWithLanguageAndTimeStamp(),
            GeneralWSParamsInteractor.LoadDataListener { data ->
                isUpdateTerms.postValue(data)
            },
            GeneralWSParamsInteractor.LoadErrorListener { error ->
                errorUpdateTermsAndCustomers.postValue(
                    WebServiceError(
                        errorCodeType = ErrorCodeType.UPDATE_SETTINGS, seatError = error
                    )
                )
            })
    }
}
