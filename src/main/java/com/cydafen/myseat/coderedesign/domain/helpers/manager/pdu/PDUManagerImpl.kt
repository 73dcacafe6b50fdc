/*
 * Drives a queue of PDU requests built from a ConfigResponse and gathers results from each
 * PDUResponse. configManager must run first: it stores the full ECU list, keeps the gateway ECUs,
 * turns each one's batch into a PDURequest and sets the TINGLE_TOUR status. Callers then take
 * requests with popPduRequest until areAllPduSended is true and pass each response to
 * processPduResponse. That call records an AsamFile from rows 3 and 4 and adds the ECUs named in
 * rows 0 to 2 to the ecus list. configDataCollector switches to DATA_COLLECTOR and builds a
 * separate request list.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu

import com.mivanix.datlib.PDUProtocol
import com.mivanix.datlib.PDUResponse
import com.cydafen.myseat.coderedesign.domain.helpers.extensions.convertList
import com.cydafen.myseat.coderedesign.domain.helpers.extensions.toArrayList
import com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu.enum_.PDUStatus
import com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu.mapper.PduComParamsMapper
import com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu.mapper.PduRequestMapper
import com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu.model.PDURequest
import com.cydafen.myseat.coderedesign.domain.model.Measurement
import com.cydafen.myseat.coderedesign.domain.viewentity.home.AsamFile
import com.cydafen.myseat.coderedesign.presentation.utils.PrimitiveUtils
import com.cydafen.myseat.services.model.ConfigResponse
import com.cydafen.myseat.services.model.DataCollector
import com.cydafen.myseat.services.model.Ecus
import com.cydafen.myseat.services.model.PduBatchRequests
import kotlin.text.Charsets

class PDUManagerImpl(

    private val pduComParamsMapper: PduComParamsMapper,

    private val pduRequestMapper: PduRequestMapper

) : PDUManager {
    override var status: PDUStatus = PDUStatus.IDLE
        private set

    /**
     * Kept so that isFingerPrintProcessDone can check for a data collector later.
     */
    private var configResponse: ConfigResponse? = null

    /**
     * Full ECU list from the config; getChildEcus looks ids up here, so it matches nothing until
     * configManager runs.
     */
    private var allEcus: ArrayList<Ecus> = arrayListOf()
    /**
     * Gateway ECUs from setup, plus the ECUs found in each processed response.
     */
    private var ecus: ArrayList<Ecus> = arrayListOf()

    /**
     * FIFO queue read from the front by popPduRequest; only configManager fills it.
     */
    private var pduRequests: ArrayList<PDURequest> = arrayListOf()
    private var dataCollectorPduRequests: List<PDURequest> = listOf()

    override val asamFiles: ArrayList<AsamFile> = arrayListOf()

    override val measurements: List<Measurement>
        get() = TODO("Not yet implemented")

    override fun configManager(config: ConfigResponse) {
        configResponse = config
        allEcus = config.tingleTour.ecus
        ecus = getEcus(config).toArrayList()
        pduRequests = getPDURequests(ecus).toArrayList()
        status = PDUStatus.TINGLE_TOUR
    }

    private fun getEcus(config: ConfigResponse): List<Ecus> {
        val allEcus = config.tingleTour.ecus
        val gatewayEcusIds = config.tingleTour.gatewayEcuIds
        return getEcus(allEcus, gatewayEcusIds)
    }

    private fun getEcus(
        allEcus: List<Ecus>,
        ecusIds: ArrayList<Int>
    ): List<Ecus> {
        // Keeps the order of allEcus; an id absent from allEcus adds nothing, and a repeated id
        // does not duplicate entries.
        return allEcus.filter { ecusIds.contains(it.ecuId) }
    }

    private fun getEcusFromNode(
        allEcus: List<Ecus>,
        ecusIds: ArrayList<Int>
    ): List<Ecus> {
        // Same filter, but matched on nodeId; used for the unmounted list.
        return allEcus.filter { ecusIds.contains(it.nodeId) }
    }

    override fun getDataCollector(config: ConfigResponse): DataCollector? = config.dataCollector

    private fun getPDURequests(ecus: List<Ecus>) = ecus.map { getPduRequestFromPDU(it) }

    private fun getPduRequestFromPDU(ecu: Ecus): PDURequest {
        val batchRequests = ecu.pduBatchRequests
        return getPduRequestFromBatch(batchRequests)
    }

    private fun getPduRequestFromDataCollector(dataCollector: DataCollector): List<PDURequest> =
        dataCollector.pduBatchRequests.map { getPduRequestFromBatch(it) }

    /**
     * Params and requests go through their mappers, and the protocol number is resolved with
     * PDUProtocol.fromValue.
     */
    private fun getPduRequestFromBatch(pduBatchRequests: PduBatchRequests): PDURequest {
        val pduComParams = pduBatchRequests.pduComParams.convertList(pduComParamsMapper)
        val pduRequests = pduBatchRequests.pduRequests.convertList(pduRequestMapper)
        val pin = pduBatchRequests.pin
        val protocol = PDUProtocol.fromValue(pduBatchRequests.protocol)
        val startingTimeout = pduBatchRequests.startingTimeOut
        return PDURequest(pin, protocol, startingTimeout, pduComParams.toArrayList(), pduRequests.toArrayList())
    }

    /**
     * Removing index 0 of an empty list throws IndexOutOfBoundsException, so check areAllPduSended
     * before calling.
     */
    override fun popPduRequest(): PDURequest {
        val pduRequest = pduRequests[0]
        pduRequests.removeAt(0)
        return pduRequest
    }

    override fun processPduResponse(pduResponse: PDUResponse) {
        extractAsamFile(pduResponse)
        // Responses add ECUs and ASAM files only; no new PDURequest is queued here.
        getChildEcus(pduResponse)?.let { this.ecus.addAll(it) }
    }

    /**
     * Needs at least three rows, each starting with a 3-byte header that is dropped. Rows 0 and 1
     * hold mounted and unmounted ids, and row 2 is a bitmask deciding which ids to keep. Kept
     * mounted ids match ecuId and kept unmounted ids match nodeId.
     */
    private fun getChildEcus(pduResponse: PDUResponse): List<Ecus>? {
        val mountedEcus =
            pduResponse.rows[0].data.drop(PROTOCOL_HEADER_BYTE_COUNT).toByteArray()
        val unmountedEcus =
            pduResponse.rows[1].data.drop(PROTOCOL_HEADER_BYTE_COUNT).toByteArray()
        val registeredEcus =
            pduResponse.rows[2].data.drop(PROTOCOL_HEADER_BYTE_COUNT).toByteArray()

        val ecuList = ecusIn(mountedEcus, registeredEcus).toArrayList()
        val nodeList = ecusIn(unmountedEcus, registeredEcus).toArrayList()

        return getEcus(allEcus, ecuList).toArrayList().apply {
            addAll(getEcusFromNode(allEcus, nodeList))
        }
    }

    private fun extractAsamFile(pduResponse: PDUResponse) {
        val file = extractAsciiString(pduResponse, 3)
        val version = extractAsciiString(pduResponse, 4)
        val asamFile = AsamFile(name = file, versionName = version)
        asamFiles.add(asamFile)
    }

    /**
     * Keeps the id at position i when bit i % 8 of mask byte i / 8 is set, counting from the least
     * significant bit. Example: ids [5, 9] with mask [0b00000010] test bit 0 for 5 (clear,
     * dropped) and bit 1 for 9 (set, kept), giving [9].
     */
    private fun ecusIn(ecuListIds: ByteArray, bitmask: ByteArray): List<Int> {
        val ecuList: MutableList<Int> = mutableListOf()
        // Every id needs a bit in the mask
        if (ecuListIds.size > bitmask.size * INDICES_PER_BYTE) {
            // For example, nine ids against a one-byte mask cover only eight bits, so an empty
            // list is returned.
            return ecuList
        }

        var bitmaskIndex = 0
        for (ecuByteId in ecuListIds) {
            if (bitmask[bitmaskIndex / INDICES_PER_BYTE].toInt() and
                (1 shl bitmaskIndex % INDICES_PER_BYTE) == 1 shl bitmaskIndex % INDICES_PER_BYTE) {
                ecuList.add(with(PrimitiveUtils) { ecuByteId.toPositiveInt() })
            }
            bitmaskIndex++
        }
        return ecuList
    }

    /**
     * Returns NOT_APPLY when the row is absent or shorter than the header. Example: data [h, h, h,
     * 'A', 'B', 0, 0] becomes "AB", and a row of only zeros after the header gives an empty
     * string.
     */
    private fun extractAsciiString(response: PDUResponse, index: Int): String {
        return if (response.rows.size > index && response.rows[index].data.size >= PROTOCOL_HEADER_BYTE_COUNT) {
            // Drop the first 3 bytes of the response
            val row = response.rows[index]
            var data = row.data.drop(PROTOCOL_HEADER_BYTE_COUNT)
            // Drop trailing *0* values
            var trailingIndex = data.size
            // The post-decrement tests the old count, then indexes the last remaining byte; the
            // loop stops at the first non-zero byte from the end.
            while (trailingIndex-- > 0 && data[trailingIndex] == 0.toByte()) {
                data = data.take(trailingIndex)
                System.out.print(data.size)
            }
            data.toByteArray().toString(Charsets.US_ASCII)
        } else {
            NOT_APPLY
        }
    }

    override fun removeAsamFiles() {
        asamFiles.clear()
    }

    override fun areAllPduSended() = pduRequests.isEmpty()

    /**
     * True once the stored config carries a data collector; false before configManager runs.
     */
    override fun isFingerPrintProcessDone() = configResponse?.dataCollector != null

    /**
     * Leaves the pduRequests queue untouched, so popPduRequest and areAllPduSended still follow
     * the queue from configManager.
     */
    override fun configDataCollector(dataCollector: DataCollector) {
        status = PDUStatus.DATA_COLLECTOR
        dataCollectorPduRequests = getPduRequestFromDataCollector(dataCollector)
    }

    /**
     * Resets only the status; queues, ECU lists and ASAM files keep their contents.
     */
    override fun clear() {
        status = PDUStatus.IDLE
    }

    companion object {
        /**
         * Bits per mask byte in ecusIn.
         */
        private const val INDICES_PER_BYTE = 8
        private const val NOT_APPLY = "N/A"
        private const val PROTOCOL_HEADER_BYTE_COUNT = 3
    }
}
