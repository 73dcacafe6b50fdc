/*
 * Fetches the force-deprecate configuration for the app's country from the configuration service
 * and turns the reply into a ForceDeprecateStatus. doAction builds the call only when a non-empty
 * country is available, callWebService runs it, and mapper converts the received ForceDeprecate
 * through toStatus.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.forceDeprecate

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.model.ForceDeprecateStatus
import com.cydafen.myseat.coderedesign.domain.model.ForceDeprecateStatusModel
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.endpoints.adapter.ConfigurationAdapter
import com.cydafen.myseat.services.model.ForceDeprecate

class GetForceDeprecateInteractor(
    private val configurationAdapter: ConfigurationAdapter
)  :
    GeneralWSInteractor<ForceDeprecateStatus, ForceDeprecate>() {

    override fun doAction(
        listener: LoadDataListener<in ForceDeprecateStatus>,
        listenerError: LoadErrorListener
    ){
        // When the country is null or empty no call is made, so neither listener is invoked and
        // the caller gets no callback at all.
        val country = ApplicationUtils.getAppCountry()
        val call = country?.takeIf { it.isNotEmpty() }?.let {
            configurationAdapter.getForceDeprecateResponse(it)
        }
        call?.let {
            callWebService(it, listener, listenerError)
        }
    }

    override fun mapper(data: ForceDeprecate): ForceDeprecateStatus {
        return data.toStatus()
    }

    /**
     * Compares deprecateStatus with the codes of three ForceDeprecateStatusModel entries in order;
     * any other value yields None.
     */
    private fun ForceDeprecate.toStatus() : ForceDeprecateStatus = when {
        deprecateStatus == ForceDeprecateStatusModel.FIRST_NOTICE.code -> ForceDeprecateStatus.FirstNotice
        deprecateStatus == ForceDeprecateStatusModel.CONTINUOUS_NOTICE.code -> ForceDeprecateStatus.ContinuousNotice
        deprecateStatus == ForceDeprecateStatusModel.DEPRECATED.code -> ForceDeprecateStatus.Deprecated
        else -> ForceDeprecateStatus.None
    }
}
