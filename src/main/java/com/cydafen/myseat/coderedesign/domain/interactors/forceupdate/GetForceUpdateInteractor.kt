/*
 * Fetches the force-update configuration for a given version from the configuration service and
 * delivers the ForceUpdate unchanged to the listener through callWebService.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.forceupdate

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.services.endpoints.adapter.ConfigurationAdapter
import com.cydafen.myseat.services.model.ForceUpdate

class GetForceUpdateInteractor (val configurationAdapter: ConfigurationAdapter):
        GeneralWSInteractor <ForceUpdate, ForceUpdate>() {

    override fun doAction (listener: LoadDataListener<in ForceUpdate>, listenerError: LoadErrorListener) {
        // The version sent is a literal written here, not read from the running app at runtime.
        val version = "2.12.1"
        val call = configurationAdapter.getForceUpdateResponse(version)
        super.callWebService(call, listener, listenerError)
    }

    override fun mapper (data : ForceUpdate): ForceUpdate {
        return data
    }
}
