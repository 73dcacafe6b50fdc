/*
 * Drives the login screen by loading customer and country data through interactors, checking the
 * stored token, and publishing each result on LiveData fields that the view observes. doLogin
 * compares the token's subject with the stored user id. It then either reports success at once, or
 * clears app data and starts LoginAsyncTask with this object passed as its SyncCallback. The
 * callback methods post a LoginEnum to onLoginDone, and onSuccess also sets the login-done
 * preference and may request home data through the shared SignalsViewModel. All results are sent
 * with postValue, so they can be delivered from background threads.
 */
package com.cydafen.myseat.coderedesign.presentation.login

import android.app.Activity
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.MySeatApplication
import com.cydafen.myseat.coderedesign.domain.helpers.manager.JwtManager
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryInformationInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.forceDeprecate.GetForceDeprecateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.model.ForceDeprecateStatus
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.general.SignalsViewModel
import com.cydafen.myseat.oldcode.controller.CountriesInformationManager
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.controller.UserProfileManager
import com.cydafen.myseat.oldcode.tasks.LoginAsyncTask
import com.cydafen.myseat.oldcode.tasks.callback.SyncCallback
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.model.CountryInformation
import com.cydafen.myseat.services.model.CustomerDetail
import com.cydafen.myseat.services.utils.GroupIdUtils

class LoginViewModel(private val getCustomerInteractor: GetCustomerInteractor,
                     private val getCountryInformationInteractor: GetCountryInformationInteractor,
                     private val getForceDeprecateInteractor: GetForceDeprecateInteractor,
                     private val signalsViewModel: SignalsViewModel,
                     private val jwtManager: JwtManager) : GeneralViewModel(), SyncCallback {

    var customerDetail: MutableLiveData<CustomerDetail?> = MutableLiveData()
    var countryInformation: MutableLiveData<CountryInformation?> = MutableLiveData()
    var onLoginDone: MutableLiveData<LoginEnum> = MutableLiveData()
    val mutableLiveData: MutableLiveData<SeatError> = MutableLiveData()
    /**
     * errorCountryInformation refers to the same LiveData object as mutableLiveData, so a value
     * posted through either name reaches the observers of both.
     */
    var errorCountryInformation: MutableLiveData<SeatError> = mutableLiveData
    /**
     * Starts as null and afterwards only receives non-null statuses, as getForceDeprecateStatus
     * drops nulls.
     */
    var changeInDataDeprecate: MutableLiveData<ForceDeprecateStatus?> = MutableLiveData(null)

    fun getCustomer() {
        // Errors go to the shared listener from GeneralViewModel, not to a field of this class.
        getCustomerInteractor.doAction({ customerDetail.postValue(it) }, super.getErrorListener())
    }

    /**
     * The context must be an Activity whose application is MySeatApplication, because the mismatch
     * branch casts it that way; fromLoginView and customerDetail are only handed on to
     * LoginAsyncTask.
     */
    fun doLogin(context: Context, fromLoginView: Boolean = false, customerDetail: CustomerDetail? = null) {
        val currentToken = GroupIdUtils.getInstance().validToken
        val clientJti = UserProfileManager.getUserId()
        val tokenJti = jwtManager.getSubject(currentToken)
        // An empty token skips both branches and ends in onFail(null), which posts FAIL.
        if (currentToken.isNotEmpty()) {
            // A token issued for another user requires a fresh login
            if (clientJti == tokenJti) {
                onSuccess()
            } else {
                ((context as Activity).application as MySeatApplication).removeData()
                val loginAsyncTask =
                    LoginAsyncTask(context, ApplicationUtils.getOldCountry(), fromLoginView, customerDetail)
                // Registers this view model as the task's SyncCallback, so the task's outcome
                // comes back through onSuccess, onCancelled, onFail or goTerms.
                loginAsyncTask.setInterface(this)
                loginAsyncTask.execute()
            }

        } else {
            onFail(null)
        }

    }

    fun loadCountryInformation() {
        getCountryInformationInteractor.doAction({
            // The data is stored before it is posted, so observers reacting to countryInformation
            // can already read it through CountriesInformationManager.
            storeInfo(it)
            countryInformation.postValue(it)
        }, errorListener = object : GeneralWSInteractor.LoadErrorListener {
            override fun onError(error: SeatError) {
                errorCountryInformation.postValue(error)
            }

        })
    }

    private fun storeInfo(countryInformation: CountryInformation?) {
        SharedPreferencesManager.setBooleanValue("START_FLOW", true)
        SharedPreferencesManager.setBooleanValue("MYSEAT_DATA_PROTECTION", false)
        CountriesInformationManager.storeCountryInformation(countryInformation)
    }

    override fun onSuccess() {
        // Home data is requested only when a favourite VIN is stored; a null VIN skips the request
        // and the login still counts as successful.
        ApplicationUtils.getFavouriteVin()?.let { signalsViewModel.getHomeData(it) }
        SharedPreferencesManager.setBooleanValue("MYSEAT_LOGIN_DONE", true)
        onLoginDone.postValue(LoginEnum.SUCCESS)
    }

    override fun onCancelled() {
        onLoginDone.postValue(LoginEnum.CANCEL)
    }

    override fun onFail(throwable: Throwable?) {
        onLoginDone.postValue(LoginEnum.FAIL)
    }

    override fun goTerms() {
        onLoginDone.postValue(LoginEnum.GO_TERMS)
    }

    override fun onDealersUpdated() {
    }

    /**état du login pour les cas success, échec ou apparition du cgs*/
    enum class LoginEnum(val type: Int) {
        /**
         * The type values run from 1 to 4 in declaration order.
         */
        SUCCESS(1), CANCEL(2), FAIL(3), GO_TERMS(4);
    }

    fun getForceDeprecateStatus() {
        getForceDeprecateInteractor.doAction({
            // A null status is dropped, so observers keep the last value that was posted.
            it?.let {
                changeInDataDeprecate.postValue(it)
            }

        }, super.getErrorListener())
    }
}
