/*
 * Drives the final account step of registration: the setter methods fill the shared
 * UserRegisterData, then createCustomer sends it through the create interactor and, on success,
 * chains into a settings update. Results reach the UI only through the three LiveData fields:
 * onCreateCustomerOk after both calls succeed, errorCreateCustomer if creation fails, and
 * errorUpdateCustomer if the settings call fails. The add and send-offer methods must run before
 * createCustomer, because the request is mapped from the data at the moment of the call.
 */
package com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.cydafen.myseat.coderedesign.domain.interactors.account.CreateCustomerInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.account.CustomerRequestMapper
import com.cydafen.myseat.coderedesign.domain.mapper.account.SettingsRequestMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.general.UserRegisterData
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ErrorCodeType
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.WebServiceError
import com.cydafen.myseat.coderedesign.domain.viewentity.userdataform.UserDataForm
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.services.model.AdditionalConsent

/**
 * userRegisterData is the single mutable record that every add method writes into and
 * createCustomer reads from.
 */
class UpdateAccountViewModel(private val createCustomerInteractor: CreateCustomerInteractor,
                             private val updateCustomerSettingsInteractor: UpdateCustomerSettingsInteractor,
                             private val customerRequestMapper: CustomerRequestMapper,
                             private val settingsRequestMapper: SettingsRequestMapper,
                             private var userRegisterData: UserRegisterData
) : GeneralViewModel() {

    /**
     * Receives the Boolean from the settings call, not from customer creation.
     */
    val onCreateCustomerOk = MutableLiveData<Boolean>()
    val errorCreateCustomer = MutableLiveData<WebServiceError>()
    val errorUpdateCustomer = MutableLiveData<WebServiceError>()


    /**
     * Maps the current userRegisterData to a request. The success callback ignores its Boolean and
     * always continues to updateCustomerSettings, so settings are only sent after creation
     * succeeds.
     */
    fun createCustomer() {
        createCustomerInteractor.doAction(customerRequestMapper.getCustomerRequest(userRegisterData), object : GeneralWSParamsInteractor.LoadDataListener<Boolean> {
            override fun onLoadData(result: Boolean?) {
                updateCustomerSettings()
            }
        },
                object : GeneralWSParamsInteractor.LoadErrorListener {
                    override fun onError(error: SeatError) {
                        // Wraps the error with CREATE_CUSTOMER so observers can tell which step
                        // failed. No settings call is made on this path.
                        errorCreateCustomer.postValue(WebServiceError(ErrorCodeType.CREATE_CUSTOMER, error))
                    }
                })
    }


    fun updateCustomerSettings() {
        // The settings request comes from the mapper alone and does not use userRegisterData.
        updateCustomerSettingsInteractor.doAction(settingsRequestMapper.getSettingsWithLanguageAndTimeStamp(), object : GeneralWSParamsInteractor.LoadDataListener<Boolean> {
            override fun onLoadData(result: Boolean?) {
                // Both callbacks hop onto the main looper before posting to LiveData.
                Handler(Looper.getMainLooper()).post({
                    onCreateCustomerOk.postValue(result)
                })
            }
        },
                object : GeneralWSParamsInteractor.LoadErrorListener {
                    override fun onError(error: SeatError) {
                        Handler(Looper.getMainLooper()).post({
                            errorUpdateCustomer.postValue(WebServiceError(ErrorCodeType.UPDATE_SETTINGS, error))
                        })
                    }
                })
    }


    fun addAdditionalConsentList(additionalConsent: HashMap<String, AdditionalConsent>) {
        userRegisterData.additionalConsent = additionalConsent
    }

    fun addUserDataForm(userDataForm: UserDataForm){
        userRegisterData.userDataForm = userDataForm
    }

    fun addDealer(dealer: DealerEntity) {
        userRegisterData.dealer = dealer
    }

    fun getDealer() = userRegisterData.dealer

    /**
     * Reads a stored flag, defaulting to true when the key has never been written.
     */
    fun goToUserDataForm() = SharedPreferencesManager.getBooleanValue("MYSEAT_GO_TO_USER_DATA_FORM", true)

    fun sendOfferTag(send: Boolean?) {
        // Nullable, so an unset choice stays distinct from an explicit false.
        userRegisterData.sendOfferTag = send
    }

    fun isSendOfferTag() = userRegisterData.sendOfferTag


}
