/*
 * Fetches the force-maintenance configuration from the web service and gives the ForceUpdate
 * result to the caller's listener unchanged.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.maintenanceinit

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.services.endpoints.adapter.ConfigurationAdapter
import com.cydafen.myseat.services.model.ForceUpdate

import retrofit2.Call

class GetMaintenanceInitInteractor(val configurationAdapter: ConfigurationAdapter) : GeneralWSInteractor<ForceUpdate, ForceUpdate>() {

    override fun doAction(listener: LoadDataListener<in ForceUpdate>, listenerError: LoadErrorListener) {
        // The ready Retrofit call is read from the adapter property, then handed to callWebService
        // together with both listeners.
        val call: Call<ForceUpdate> = configurationAdapter.forceMaintenanceResponse
        callWebService(call, listener, listenerError)
    }

    /**
     * Identity mapping: the response type and the result type are both ForceUpdate.
     */
    override fun mapper(data: ForceUpdate): ForceUpdate {
        return data
    }
}
