/*
 * Starts an update of the terms and conditions with the argument true and ignores the result. No
 * error listener is passed, so callers get no signal of completion or failure.
 */
package com.cydafen.myseat.coderedesign.presentation.splash

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralTaskWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.termsconditions.UpdateTermsConditionsInteractor
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel

class SplashUpdateDataViewModel(
    private val updateTermsConditionsInteractor: UpdateTermsConditionsInteractor

) : GeneralViewModel() {

    fun updateCountryAndTermsAndConditions() {
        updateTermsConditionsInteractor.doAction(true,
            object : GeneralTaskWithParamsInteractor.LoadDataListener<Boolean> {
                override fun onLoadData(result: Boolean?) {
                    // Do nothing
                }
            })
    }
}
