/*
 * Reads the app website from the current country information and offers it as the force-update
 * download URL. It can be posted through LiveData or checked synchronously by hasForceUpdateInfo.
 */
package com.cydafen.myseat.coderedesign.presentation.forceupdate

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.oldcode.controller.CountriesInformationManager

class ForceUpdateViewModel : GeneralViewModel() {

    var forceUpdateUrl: MutableLiveData<String> = MutableLiveData()

    fun getForceUpdateInfo() {
        val manager = CountriesInformationManager.getCountryInformation()
        if (manager?.appWebsite != null && manager.appWebsite.isNotEmpty()) {
            forceUpdateUrl.postValue(manager.appWebsite)
        } else {
            // A missing or empty website posts null, which the force-update modal uses to keep its
            // download button hidden.
            forceUpdateUrl.postValue(null)
        }
    }

    fun hasForceUpdateInfo(): Boolean {
        val manager = CountriesInformationManager.getCountryInformation()
        return manager?.appWebsite != null && manager.appWebsite.isNotEmpty()
    }
}
