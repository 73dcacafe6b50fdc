/*
 * Fetches the config for a VIN, then sends the manager's queued PDU requests over the data
 * connection one at a time, with each response or failed send moving on to the next request. When
 * the queue is empty, the collected ASAM files are sent as one fingerprint request, and a non-null
 * answer starts the cycle again with the stored VIN. If the manager reports the fingerprint
 * process as done, the config instead only sets up a data collector and no PDU is sent. The vin
 * field and the pduManager queue are the state shared across these callbacks.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.sendpdu

import com.mivanix.datlib.ConnectionFactory
import com.mivanix.datlib.DataObject
import com.mivanix.datlib.IDataListener
import com.mivanix.datlib.IDongleStatus
import com.mivanix.datlib.PDUResponse
import com.cydafen.myseat.coderedesign.domain.helpers.extensions.convertList
import com.cydafen.myseat.coderedesign.domain.helpers.extensions.toArrayList
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu.PDUManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu.mapper.AsamFileFingerPrintRequestMapper
import com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu.model.PDURequest
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.home.AsamFile
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.endpoints.request.FingerPrintRequest
import com.cydafen.myseat.services.endpoints.response.VcfBaseResponse
import com.cydafen.myseat.services.model.ConfigResponse
import com.cydafen.myseat.services.model.WarningMQB
import okhttp3.ResponseBody
import kotlin.concurrent.thread

class SendPduInteractor constructor(
    private val configPDUInteractor: ConfigPDUInteractor,
    private val fingerPrintInteractor: FingerPrintInteractor,
    private val sendMeasurementsPDUInteractor: SendMeasurementsPDUInteractor,
    private val warningsPDUInteractor: WarningsPDUInteractor,
    private val pduManager: PDUManager,
    private val dataPlugManager: DataPlugManager,
    private val asamFileFingerPrintRequestMapper: AsamFileFingerPrintRequestMapper
) : IDataListener {
    /**
     * Created once per interactor and registered with this instance as its listener, so the
     * connection's PDU answers come back to onPDUresponse below.
     */
    private val datLibraryConnection =
        ConnectionFactory.create().apply {
            addDataListener(this@SendPduInteractor)
        }
    private var vin = ""

    fun start(vin: String) {
        // Only the first VIN is kept. After start("A") then start("B"), the field stays "A", yet
        // the config request uses "B", and later restarts use "A".
        if (this.vin.isEmpty()) {
            this.vin = vin
        }
        configPDUInteractor.doAction(
            vin,
            ::getConfigResponse,
            ::onGetConfigError,
        )
    }


    /**
     * A null config response ends the flow here. Otherwise, loading the config into the manager
     * and sending the first popped request starts the chain that onPDUresponse and sendNextPdu
     * carry on.
     */
    private fun getConfigResponse(configResponse: VcfBaseResponse<ConfigResponse>?) {
        configResponse?.let {
            if (pduManager.isFingerPrintProcessDone()) {
                val dataCollector = pduManager.getDataCollector(it.data)
                if (dataCollector != null) {
                    // Runs only when the manager can build a collector from this config; otherwise
                    // nothing is configured.
                    pduManager.configDataCollector(dataCollector)
                }
            } else {
                pduManager.configManager(it.data)
                sendPdu(pduManager.popPduRequest())
            }
        }
    }

    private fun sendFingerPrint() {
    }

    private fun sendPdu(pduRequest: PDURequest) {
        // The request's lists are turned into arrays in the order sendPDU takes them, and the last
        // flag is always false.
        val result = datLibraryConnection.sendPDU(
            pduRequest.pin,
            pduRequest.pduProtocol,
            pduRequest.startTimeOut,
            pduRequest.pduComParams.toTypedArray(),
            pduRequest.pduRequests.toTypedArray(),
            false
        )

        // 0: request accepted, the answer arrives in onPDUresponse; 7: retry after a pause; anything else: skip to the next request
        when (result) {
            0 -> ""
            7 -> {
                // Waits 5000 ms on a separate thread, then resends the same request, repeating
                // for as long as the result stays 7.
                thread {
                    Thread.sleep(5000)
                    sendPdu(pduRequest)
                }
            }
            else -> sendNextPdu()
        }
    }

    /**
     * A null response is not processed but still advances the queue, so one missing answer does
     * not stall the remaining requests.
     */
    override fun onPDUresponse(pduResponse: PDUResponse?) {
        pduResponse?.let {
            pduManager.processPduResponse(pduResponse)
        }
        sendNextPdu()
    }

    private fun sendNextPdu() {
        if (!pduManager.areAllPduSended()) {
            sendPdu(pduManager.popPduRequest())
        } else {
            // toList takes a copy before the manager's files are removed, so the list handed on is
            // unaffected by the clearing.
            val files = pduManager.asamFiles.toList()
            pduManager.removeAsamFiles()
            sendAsamFiles(files)
        }
    }

    private fun sendAsamFiles(files: List<AsamFile>) {
        // The VIN comes from the favourite VIN, not from the vin field set in start.
        val vin = ApplicationUtils.getFavouriteVin()
        val requests = files.convertList(asamFileFingerPrintRequestMapper).toArrayList()

        val request = FingerPrintRequest().apply {
            this.vin = vin
            this.bodyRequests = requests
        }

        // A null result is ignored and ends the cycle; a non-null one restarts it.
        fingerPrintInteractor.doAction(
            request,
            { result -> if (result != null) getFingerPrintResponse(result) },
            ::onGetFingerPrintError
        )
    }

    override fun onDeviceStatus(status: IDongleStatus?) {
    }

    override fun onData(data: DataObject?) {
    }

    override fun onChunk(chunk: ByteArray?) {
    }

    // Starts a new cycle with the stored VIN
    private fun getFingerPrintResponse(response: ResponseBody) {
        start(vin)
    }

    private fun getMeasurementsResponse(response: ResponseBody?) {
    }

    private fun getWarningsResponse(warningsMQB: VcfBaseResponse<ArrayList<WarningMQB>>?) {

    }

    private fun onGetConfigError(error: SeatError) {

    }

    private fun onGetMeaurementsError(error: SeatError) {

    }

    private fun onGetWarningsError(error: SeatError) {

    }

    private fun onGetFingerPrintError(error: SeatError) {

    }
}
