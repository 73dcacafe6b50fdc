/*
 * Builds one ingestion request from the alerts, the app country, the favourite vehicle's VIN, a
 * dongle id and the user name, and sends it through the connected car adapter via the general web
 * service base. When the response arrives, mapper first hands it to UpdateAlertsEntityInteractor
 * so the database records what was sent. It then passes the same response on, unchanged, as the
 * result.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.alerts

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralTaskWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.database.managers.DongleMetricsManager
import com.cydafen.myseat.oldcode.controller.UserProfileManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import com.cydafen.myseat.services.endpoints.request.IngestionDataRequest
import com.cydafen.myseat.services.endpoints.response.UploadedAlertsResponse
import com.cydafen.myseat.services.model.Alert

/**
 * Sends the favourite car's alerts to the backend's ingestion service; the alerts the backend
 * took are marked sent (with the offer it related to them) in the database.
 */
class SendAlertToBEInteractor(
    private val dataPlugManager: DataPlugManager,
    private val connectedCarAdapter: ConnectedCarAdapter,
    private val updateAlertsEntityInteractor: UpdateAlertsEntityInteractor,
    private val dongleMetricsManager: DongleMetricsManager
) : GeneralWSParamsInteractor<List<Alert>, UploadedAlertsResponse, UploadedAlertsResponse>() {

    /**
     * The alerts are sent as given; an empty list still makes a request.
     */
    override fun doAction(
        param: List<Alert>,
        listener: LoadDataListener<in UploadedAlertsResponse>,
        listenerError: LoadErrorListener
    ) {
        // This is null when there is no favourite vehicle. In that case no metrics are looked up,
        // the dongle serial number is used, and the request carries a null VIN.
        val vin = VehiclesManager.getUserFavouriteVehicle()?.vin
        // The dongle id stored with the car's metrics; else the connected dongle's serial number.
        val dongleId = vin?.let { dongleMetricsManager.getDongleMetricsByVin(it)?.dongleId }
            ?: dataPlugManager.getDongleSerialNumber()
        // The request's timestamp is the time of sending in milliseconds; the last three fields
        // are always sent as null.
        val request = IngestionDataRequest(
            param,
            ApplicationUtils.getAppCountry(),
            dongleId,
            System.currentTimeMillis(),
            UserProfileManager.getUserName(),
            vin,
            null,
            null,
            null
        )
        callWebService(connectedCarAdapter.sendAlerts(request), listener, listenerError)
    }

    override fun mapper(data: UploadedAlertsResponse): UploadedAlertsResponse {
        // The listener passed for the database update does nothing, so that update's outcome is
        // not observed here, and the response is returned regardless.
        updateAlertsEntityInteractor.doAction(data, object : GeneralTaskWithParamsInteractor.LoadDataListener<Unit> {
            override fun onLoadData(result: Unit?) {
            }
        })
        return data
    }
}
