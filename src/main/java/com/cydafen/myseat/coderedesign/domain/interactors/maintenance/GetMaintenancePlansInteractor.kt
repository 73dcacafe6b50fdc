/*
 * Fetches maintenance plans for a VIN from the web service and returns the response as it arrives.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.maintenance

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.CountryAndLanguageMapper
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import com.cydafen.myseat.services.endpoints.response.MaintenancePlansResponse

class GetMaintenancePlansInteractor(private val vehicleAdapter: VehicleAdapter, private val countryAndLanguageMapper: CountryAndLanguageMapper): GeneralWSParamsInteractor<String, MaintenancePlansResponse, MaintenancePlansResponse>() {
    override fun doAction(vin: String, listener: LoadDataListener<MaintenancePlansResponse>, listenerError: LoadErrorListener) {
        // The adapter builds the call, and callWebService runs it and reports the outcome to
        // either the success listener or the error listener.
        val maintenancePlansWSManager = vehicleAdapter.getMaintenancePlans(vin)
        callWebService(maintenancePlansWSManager, listener, listenerError)
    }

    /**
     * Identity mapping, because the response type is also the result type.
     */
    override fun mapper(data: MaintenancePlansResponse): MaintenancePlansResponse {
        return data
    }
}
