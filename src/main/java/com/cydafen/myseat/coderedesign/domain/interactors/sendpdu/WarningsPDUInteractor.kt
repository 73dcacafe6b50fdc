/*
 * Requests the warnings for a VIN through the adapter and converts each returned entry into a
 * WarningMQB wrapped in a new response. Sending the call and reporting to the listeners are left
 * to callWebService from the base class.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.sendpdu

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.SendPduAdapter
import com.cydafen.myseat.services.endpoints.response.VcfBaseResponse
import com.cydafen.myseat.services.model.WarningMQB
import com.cydafen.myseat.services.model.WarningsResponse

class WarningsPDUInteractor constructor(
    var sendPduAdapter: SendPduAdapter,
) : GeneralWSParamsInteractor<String, VcfBaseResponse<ArrayList<WarningMQB>>, VcfBaseResponse<ArrayList<WarningsResponse>>>() {
    override fun doAction(
        vinNumber: String,
        listener: LoadDataListener<VcfBaseResponse<ArrayList<WarningMQB>>>,
        listenerError: LoadErrorListener,
    ) {
        val apiCall = sendPduAdapter.warnings(
            vinNumber,
        )
        callWebService(
            apiCall,
            listener,
            listenerError,
        )
    }

    /**
     * Copies name, status and timestamp from each entry in order, so two warnings in give two
     * WarningMQB out. Empty data gives an empty list, and only the data field of the new response
     * is set.
     */
    override fun mapper(data: VcfBaseResponse<ArrayList<WarningsResponse>>): VcfBaseResponse<ArrayList<WarningMQB>> {
        val warnings = ArrayList<WarningMQB>()
        if (data.data.isNotEmpty()) {
            data.data.forEach {
                warnings.add(WarningMQB().apply {
                    this.name = it.name
                    this.status = it.status
                    this.timestamp = it.timestamp
                })
            }
        }
        return VcfBaseResponse<ArrayList<WarningMQB>>().apply {
            this.data = warnings
        }
    }
}
