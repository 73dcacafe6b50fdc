/*
 * Fetches the latest data plug update from the web service and hands it to the caller's listeners
 * as a DataPlugUpdate.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.settings

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.services.endpoints.adapter.DataPlugUpdateAdapter
import com.cydafen.myseat.services.endpoints.response.DataPlugUpdateResponse
import com.cydafen.myseat.services.model.DataPlugUpdate

class GetDataPlugUpdateWSInteractor constructor(
    private val dataPlugUpdateAdapter: DataPlugUpdateAdapter
) : GeneralWSInteractor<DataPlugUpdate, DataPlugUpdateResponse>() {

    override fun doAction(
        listener: LoadDataListener<DataPlugUpdate>,
        listenerError: LoadErrorListener
    ) {
        // The adapter's lastVersion call and both listeners go to the base class's callWebService.
        callWebService(
            dataPlugUpdateAdapter.lastVersion,
            listener,
            listenerError
        )
    }

    /**
     * Returns only the inner data object and drops the response wrapper around it.
     */
    override fun mapper(data: DataPlugUpdateResponse): DataPlugUpdate =
        data.data
}
