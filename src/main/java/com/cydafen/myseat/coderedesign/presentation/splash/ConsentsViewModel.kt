/*
 * Asks the consents web service for a country and language and posts to needGoToTerms whether any
 * legal document must be shown. A null response posts false. Errors go to the listener from
 * getErrorListenerParams and post nothing. Values are set with postValue, which also works when
 * the callback runs off the main thread.
 */
package com.cydafen.myseat.coderedesign.presentation.splash

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.interactors.account.GetConsentsFromWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CountryLanguageEntity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.services.model.ConsentsPermissions

class ConsentsViewModel(
    private val getConsentsFromWSInteractor: GetConsentsFromWSInteractor
) : GeneralViewModel() {

    var needGoToTerms = MutableLiveData<Boolean>()

    fun getConsents(country: String, language: String) {
        getConsentsFromWSInteractor.doAction(CountryLanguageEntity(country,language),

            object : GeneralWSParamsInteractor.LoadDataListener<ConsentsPermissions?> {
                override fun onLoadData(result: ConsentsPermissions?) {
                    if (result == null) {
                        needGoToTerms.postValue(false)
                    } else {
                        needGoToTerms.postValue(needGoToTerms(result))
                    }

                }

            }, getErrorListenerParams()
        )
    }

    private fun needGoToTerms(consentsPermissionsResponse: ConsentsPermissions?): Boolean {
        var needGoTermsBoolean = false
        // Returns true at the first document whose isNeedToShow is set. Because forEach is inline,
        // the return leaves needGoToTerms itself. A null response, a null list or no flagged
        // document gives false.
        consentsPermissionsResponse?.legalDocuments?.forEach {
            if (it.isNeedToShow) {
                needGoTermsBoolean = true
                return needGoTermsBoolean
            }
        }
        return needGoTermsBoolean
    }

}
