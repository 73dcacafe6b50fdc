/*
 * Drives a diagnostic sequence with a vehicle through a Connection, then reports the result
 * through the web services. It first walks a list of candidate ECUs, then uploads a fingerprint,
 * fetches a config, sends data-collector batches, uploads the measurements gathered from their
 * responses, and finally fetches warnings that are published as LiveData. PDU responses come back
 * through processTingleTourResponse and processDataCollectorResponse. Progress is shared through
 * warningLightsManager: the ECU lists, the current batch, the collected measurements, the data
 * collector and the in-progress flag, which the error callbacks clear. pduModeStatus records which
 * of the two response phases is active.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle.components

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mivanix.datlib.Connection
import com.mivanix.datlib.PDUResponse
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.PduModeStatus
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.PduParams
import com.cydafen.myseat.coderedesign.domain.helpers.extensions.toArrayList
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.sendpdu.ConfigPDUInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.sendpdu.FingerPrintInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.sendpdu.SendMeasurementsPDUInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.sendpdu.WarningsPDUInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.presentation.utils.PrimitiveUtils
import com.cydafen.myseat.coderedesign.presentation.utils.WarningLightsManager
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.endpoints.request.FingerPrintRequest
import com.cydafen.myseat.services.endpoints.request.MeasurementsListRequest
import com.cydafen.myseat.services.endpoints.request.MeasurementsRequest
import com.cydafen.myseat.services.endpoints.response.VcfBaseResponse
import com.cydafen.myseat.services.model.ConfigResponse
import com.cydafen.myseat.services.model.PduBatchRequests
import com.cydafen.myseat.services.model.WarningMQB
import okhttp3.ResponseBody
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID

class DatLibraryPduComponentImpl(private val connection: Connection,
                                 private val warningLightsManager: WarningLightsManager,
                                 private var configPduInteractor: ConfigPDUInteractor,
                                 private var fingerPrintInteractor: FingerPrintInteractor,
                                 private var sendMeasurementsPDUInteractor: SendMeasurementsPDUInteractor,
                                 private var warningsPDUInteractor: WarningsPDUInteractor): DatLibraryPduComponent {

    /**
     * Holds the last warnings list, which getWarningsPDU posts and clearWarningLights resets to
     * null.
     */
    private val warningLights = MutableLiveData<ArrayList<WarningMQB>>()

    companion object {
        // The trailing Z is a literal, so it is only correct because evaluateMeasurementsPayload
        // sets the formatter's zone to UTC.
        private const val FORMAT_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        // Delay in milliseconds before each normal send, applied with Thread.sleep and so blocking
        // the calling thread.
        private const val SEND_PDU_WATING_TIME = 100L
        // Delay before each resend of the same batch after a send returns 7.
        private const val SEND_PDU_WATING_TIME_VECHILE_IN_MOTION = 5000L
        // 60000 ms, the blocking wait between a successful measurements upload and the warnings
        // fetch.
        private const val MEASUREMENTS_WAITING_TIME = 1000L * 60L
    }

    /**
     * Set to DATA_COLLECTOR once a usable config arrives, and reset to TINGLE_TOUR only when the
     * warnings fetch succeeds.
     */
    internal var pduModeStatus = PduModeStatus.TINGLE_TOUR

    /**
     * Forwards every field of pduParams to the connection and returns its integer result code
     * unchanged.
     */
    override fun sendPDU(pduParams: PduParams): Int {
        return connection.sendPDU(pduParams.pduPin, pduParams.pduProtocol, pduParams.startingTimeout, pduParams.communicationParamters,
            pduParams.requests, pduParams.sign, pduParams.pduListener)
    }

    /**
     * Records the installed and potential ECUs from the response, then drops the ECU that was just
     * queried so it is not sent again.
     */
    override fun processTingleTourResponse(pduResponse: PDUResponse) {
        warningLightsManager.setInstalledEcus(pduResponse)
        warningLightsManager.setPotentialEcus(pduResponse)
        warningLightsManager.potentialEcus.remove(warningLightsManager.currentPotentialEcu)
        if(warningLightsManager.potentialEcus.isNotEmpty()){
            // sendNextEcu is only called after an emptiness check, because it removes index 0
            // unconditionally.
            var pduresult = sendNextEcu()
            Log.d("warlight","pduresult (tingletourI): %d".format(pduresult))
            if(pduresult != null && pduresult == 7) {
                // While the result is 7, the same ECU is resent every 5 s; pduresult is nulled
                // first so a thrown send leaves null and ends the loop.
                while (pduresult != null && pduresult == 7) {
                    warningLightsManager.currentPotentialEcu?.let {
                        pduresult = null
                        val pdu = warningLightsManager.prepareSendPduArgs(it.getPduBatchRequests(), false, null)
                        Thread.sleep(SEND_PDU_WATING_TIME_VECHILE_IN_MOTION)
                        try {
                            pduresult = sendPDU(pdu)
                        } catch (e: Exception) {
                            print(e.localizedMessage)
                        }
                        Log.d("warlight","pduresult (tingletourI): %d".format(pduresult))
                    }
                }
            }
            // Any result other than 0, including null, moves on to the next ECU. For example, with
            // [A, B] left, A returning 3 sends B, and B returning 3 empties the list and triggers
            // setFingerPrint. A result of 0 leaves without calling setFingerPrint, so the sequence
            // continues only through a later call to this method.
            while(pduresult != 0) {
                if(warningLightsManager.potentialEcus.isNotEmpty()){
                    pduresult = sendNextEcu()
                    Log.d("warlight","pduresult (tingletourI): %d".format(pduresult))
                } else {
                    setFingerPrint()
                    break
                }
            }
        }else{
            setFingerPrint()
        }
    }

    /**
     * Pops the first potential ECU into currentPotentialEcu and sends its batch after 100 ms.
     * Returns null if that ECU has no batch or the send throws.
     */
    private fun sendNextEcu(): Int? {
        var responseCode: Int? = null
        var pduBatchRequests: PduBatchRequests?
        warningLightsManager.currentPotentialEcu = warningLightsManager.potentialEcus.removeAt(0)
        pduBatchRequests = warningLightsManager.currentPotentialEcu?.getPduBatchRequests()
        if(pduBatchRequests != null){
            val pdu = warningLightsManager.prepareSendPduArgs(pduBatchRequests, false, null)
            Thread.sleep(DatLibraryPduComponentImpl.SEND_PDU_WATING_TIME)
            try {
                responseCode = sendPDU(pdu)
            } catch (e: Exception) {
                print(e.localizedMessage)
            }
        }
        return responseCode
    }

    /**
     * Sends the favourite VIN with the installed ECUs. On success the same VIN is passed on to
     * getConfigPDU; on failure the sequence stops.
     */
    private fun setFingerPrint() {
        val installedEcus = warningLightsManager.installedEcus
        val fingerPrintRequest = FingerPrintRequest()
        fingerPrintRequest.setVin(ApplicationUtils.getFavouriteVin())
        fingerPrintRequest.setBodyRequests(installedEcus)
        fingerPrintInteractor.doAction(
            fingerPrintRequest,
            object : GeneralWSParamsInteractor.LoadDataListener<ResponseBody> {
                override fun onLoadData(result: ResponseBody?) {
                    Log.d("warlight","Fingerprint OK")
                    val vin = fingerPrintRequest.getVin()
                    getConfigPDU(vin)
                }
            },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    Log.d("warlight","Fingerprint KO")
                    warningLightsManager.isRequestWarningLightsInProgress = false
                }
            }
        )
    }

    /**
     * Fetches the config for the VIN. Only a response with both a data collector and a name moves
     * on to data collection.
     */
    private fun getConfigPDU(vin: String) {
        configPduInteractor.doAction(
            vin,
            object : GeneralWSParamsInteractor.LoadDataListener<VcfBaseResponse<ConfigResponse>>{
                override fun onLoadData(result: VcfBaseResponse<ConfigResponse>?) {
                    val configResponse = result?.getData()
                    val dataCollector = configResponse?.getDataCollector()
                    // Data collection starts only when both the data collector and the name
                    // are present. Otherwise the chain stops here and the in-progress flag is cleared.
                    if (dataCollector == null || configResponse?.getName() == null) {
                        warningLightsManager.isRequestWarningLightsInProgress = false
                        return
                    }
                    // The mode is switched before the first batch is sent, so getPduMode already
                    // reports DATA_COLLECTOR while the responses arrive.
                    pduModeStatus = PduModeStatus.DATA_COLLECTOR
                    Log.d("warlight","Perform data collector")
                    warningLightsManager.dataCollector = dataCollector
                    performDataCollector()
                }

            },
            object : GeneralWSParamsInteractor.LoadErrorListener{
                override fun onError(error: SeatError) {
                    Log.d("warlight",error.message)
                    warningLightsManager.isRequestWarningLightsInProgress = false
                }

            }
        )
    }

    /**
     * Tags the parsed rows with the id of the batch that was just sent, then sends the next batch.
     * Nothing happens if no batch is current.
     */
    override fun processDataCollectorResponse(pduResponse: PDUResponse) {
        warningLightsManager.currentDataColBatchRequests?.let{
            warningLightsManager.measurements.addAll(evaluateMeasurementsPayload(pduResponse,it.getId()))
            performDataCollector()
        }
    }

    /**
     * All rows of one response share a single timestamp. Rows whose data is empty are dropped, and
     * a null row list yields an empty result.
     */
    private fun evaluateMeasurementsPayload(pduResponse: PDUResponse, measurementsId: String): ArrayList<MeasurementsListRequest> {
        val measurementsList = ArrayList<MeasurementsListRequest>()
        val timeStamp = SimpleDateFormat(FORMAT_DATE_PATTERN).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date());
        pduResponse.rows?.let { rows ->
            for (pduResponseRow in rows) {
                val measurement = getMeasurement(pduResponseRow, measurementsId, timeStamp)
                if (measurement.getData().size > 0) {
                    measurementsList.add(measurement)
                }
            }
        }
        return measurementsList
    }

    private fun getMeasurement(pduResponseRow: PDUResponse.Row, measurementsId: String, timeStamp:String): MeasurementsListRequest {
        // Each row gets its own random job id, even when rows share the batch id and the
        // timestamp.
        val jobId =  UUID.randomUUID().toString()
        val list = ArrayList<Int>()
        // Every byte of the row is converted with PrimitiveUtils.toPositiveInt, in order.
        for (byte in pduResponseRow.data) {
            list.add(with(PrimitiveUtils) { byte.toPositiveInt() })
        }
        val measurementsListRequest = MeasurementsListRequest()
        measurementsListRequest.id = measurementsId
        measurementsListRequest.setJobId(jobId)
        measurementsListRequest.setData(list.toArrayList())
        measurementsListRequest.setTimestamp(timeStamp)
        return measurementsListRequest
    }

    /**
     * Consumes the data collector's batch list from the front, so each call advances by one batch.
     * When the list is empty, the accumulated measurements are uploaded. A null data collector or
     * batch list does nothing.
     */
    internal fun performDataCollector(){
        val pduBatchRequests = warningLightsManager.dataCollector?.getPduBatchRequests()
        pduBatchRequests?.let {
            if(it.size > 0){
                val currentPduBatchRequest = it.removeAt(0)
                warningLightsManager.currentDataColBatchRequests = currentPduBatchRequest
                val pdu = warningLightsManager.prepareSendPduArgs(currentPduBatchRequest, false, null)
                Thread.sleep(SEND_PDU_WATING_TIME)
                var pduresult = sendPDU(pdu)
                Log.d("warlight","pduresult (data collectorO: %d".format(pduresult))
                // A 7 resends the current batch every 5 s until another code comes back.
                if(pduresult == 7) {
                    while (pduresult == 7) {
                        val currentDataColBatchRequests = warningLightsManager.currentDataColBatchRequests
                        if(currentDataColBatchRequests != null){
                            val retryPdu = warningLightsManager.prepareSendPduArgs(currentDataColBatchRequests, false, null)
                            Thread.sleep(SEND_PDU_WATING_TIME_VECHILE_IN_MOTION)
                            pduresult = sendPDU(retryPdu)
                            Log.d("warlight","pduresult(data collector): %d".format(pduresult))
                        }
                    }

                }else if(pduresult != 0){
                    performDataCollector()
                    Log.d("warlight","pduresult (data collector): %d".format(pduresult))
                }
            }else{
                // The measurements list holds every response of this run and is not cleared here.
                val measurementsRequest = MeasurementsRequest()
                measurementsRequest.setVin(ApplicationUtils.getFavouriteVin())
                measurementsRequest.setMeasurements(warningLightsManager.measurements)
                postMeasurementsPDU(measurementsRequest)
            }
        }
    }

    /**
     * On success, the thread running the callback sleeps for one minute. The favourite VIN is then
     * read again for the warnings fetch, not taken from the request.
     */
    private fun postMeasurementsPDU(measurementsRequest: MeasurementsRequest) {
        sendMeasurementsPDUInteractor.doAction(
            measurementsRequest,
            object : GeneralWSParamsInteractor.LoadDataListener<ResponseBody> {
                override fun onLoadData(result: ResponseBody?) {
                    Log.d("warlight","postMeasurements OK")
                    Thread.sleep(MEASUREMENTS_WAITING_TIME)
                    val vin = ApplicationUtils.getFavouriteVin()
                    getWarningsPDU(vin)
                }
            },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    Log.d("warlight",error.message)
                    warningLightsManager.isRequestWarningLightsInProgress = false
                }
            }
        )
    }

    private fun getWarningsPDU(vin: String) {
        // The in-progress flag is cleared before the fetch is issued rather than in its callbacks,
        // so the outcome of the fetch does not affect it.
        warningLightsManager.isRequestWarningLightsInProgress = false
        warningsPDUInteractor.doAction(
            vin,
            object : GeneralWSParamsInteractor.LoadDataListener<VcfBaseResponse<ArrayList<WarningMQB>>>{
                override fun onLoadData(result: VcfBaseResponse<ArrayList<WarningMQB>>?) {
                    Log.d("warlight","Warning lights OK")
                    // If the fetch fails, the mode stays DATA_COLLECTOR.
                    pduModeStatus = PduModeStatus.TINGLE_TOUR
                    result?.let{
                        val warningLights = it.getData()
                        // The timestamp is stored only when a non-null result arrives.
                        setLastDateForMqbAlerts()
                        // postValue is used because the LiveData may be set from a thread other
                        // than the main one.
                        this@DatLibraryPduComponentImpl.warningLights.postValue(warningLights)
                    }
                }

            },
            object : GeneralWSParamsInteractor.LoadErrorListener{
                override fun onError(error: SeatError) {
                    Log.d("warlight","Warning lights KO")
                }

            }
        )
    }

    /**
     * Stores the timestamp of last alerts requested.
     */
    private fun setLastDateForMqbAlerts() {
        // Stores the current wall-clock time in epoch milliseconds.
        SharedPreferencesManager.setLongValue("MY_SEAT_TIMESTAMP_ALERTS", System.currentTimeMillis())
    }

    /**
     * Exposes the mutable holder as read-only LiveData.
     */
    override fun getWarningLights(): LiveData<ArrayList<WarningMQB>> {
        return warningLights
    }

    override fun clearWarningLights() {
        // Observers receive null as the cleared state, so they must handle a null list.
        warningLights.postValue(null)
    }

    /**
     * Reports the phase set by getConfigPDU and getWarningsPDU.
     */
    override fun getPduMode(): PduModeStatus {
        return pduModeStatus
    }

}
