/*
 * Turns vehicle diagnostic data into ECU lists and PDU request parameters. prepareSendPduArgs
 * converts a PduBatchRequests model into the PduParams passed to the dongle layer.
 * setPotentialEcus and setInstalledEcus parse PDUResponse rows whose first three bytes are a
 * header, then add their results to the potentialEcus and installedEcus lists. This class only
 * appends to those lists, with duplicate checks, and never removes from them. setPotentialEcus
 * reads allEcus, so allEcus must be filled before that call or nothing is found.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import com.mivanix.datlib.IPDUListener
import com.mivanix.datlib.PDUProtocol
import com.mivanix.datlib.PDUResponse
import com.mivanix.datlib.TPDUCommunicationParameter
import com.mivanix.datlib.TPDURequest
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.PduParams
import com.cydafen.myseat.services.endpoints.request.FingerPrintBodyRequest
import com.cydafen.myseat.services.endpoints.request.MeasurementsListRequest
import com.cydafen.myseat.services.model.DataCollector
import com.cydafen.myseat.services.model.Ecus
import com.cydafen.myseat.services.model.PduBatchRequests
import com.cydafen.myseat.services.model.PduComParams
import com.cydafen.myseat.services.model.PduRequest

class WarningLightsManager {

    var allEcus: ArrayList<Ecus> = ArrayList()
    var potentialEcus: ArrayList<Ecus> = ArrayList()
    var installedEcus: ArrayList<FingerPrintBodyRequest> = ArrayList()
    var measurements: ArrayList<MeasurementsListRequest> = ArrayList()

    var currentPotentialEcu: Ecus? = null

    var currentDataColBatchRequests: PduBatchRequests? = null

    /**
     * Number of leading header bytes skipped in every response row before its payload is read.
     */
    private val protocolHeaderByteCount = 3
    private val indicesPerByte = 8
    /**
     * Sentinel returned when a row is missing or shorter than the header; setInstalledEcus stops
     * when it sees it.
     */
    private val notApply = "N/A"

    var dataCollector: DataCollector? = null

    var isRequestWarningLightsInProgress = false

    fun prepareSendPduArgs(
        pduBatchRequests: PduBatchRequests,
        sign: Boolean,
        pduListener: IPDUListener? = null,
    ): PduParams {
        // Copies the batch model field by field into the library's TPDUCommunicationParameter and
        // TPDURequest objects, keeping the input order.
        val listComParams: MutableList<TPDUCommunicationParameter> = ArrayList<TPDUCommunicationParameter>()
        val listRequests: MutableList<TPDURequest> = ArrayList<TPDURequest>()
        val pin: Int = pduBatchRequests.pin
        val protocol: Int = pduBatchRequests.protocol
        val startingTimeOut: Int = pduBatchRequests.startingTimeOut
        val pduComParams: List<PduComParams> = pduBatchRequests.pduComParams
        for (params in pduComParams) {
            val parameter = TPDUCommunicationParameter()
            parameter.ID = params.id
            parameter.Value = params.value
            listComParams.add(parameter)
        }
        val pduRequests: List<PduRequest> = pduBatchRequests.pduRequests
        for (request in pduRequests) {
            val pPduRequests = TPDURequest()
            pPduRequests.CP_P2Max = request.cpP2Max
            pPduRequests.CP_RepeatReqCountApp = request.cpRepeatReqCount
            pPduRequests.ContinueIfFail = with(PrimitiveUtils) { request.isContinueIfFail.toInt() }
            val array = ByteArray(request.dataField.size)
            for (i in 0 until array.size) {
                // toByte keeps only the low 8 bits of an integer, so a value of 255 is stored as
                // -1, which is the same byte on the wire.
                array[i] = request.dataField[i].toByte()
            }
            pPduRequests.DataField = array
            pPduRequests.index = request.index
            listRequests.add(pPduRequests)
        }
        // The !! throws a NullPointerException if PDUProtocol.fromValue returns null for the
        // batch's protocol number.
        return PduParams(
            pin, PDUProtocol.fromValue(protocol)!!, startingTimeOut,
            listComParams.toTypedArray(), listRequests.toTypedArray(), sign, pduListener,
        )
    }

    fun filterPotentialEcus(ecus: ArrayList<Ecus>?, id: ArrayList<Int>?): ArrayList<Ecus> {
        // Returns a new list. It is empty when either argument is null or id is empty; otherwise
        // it holds the ECUs whose ecuId is in id, in their original order, so ids [7] keep only
        // ECUs with ecuId 7.
        return if (ecus == null || id == null || id.isEmpty()) ArrayList()
        else ecus.filterTo(ArrayList<Ecus>()) { ecu -> id.contains(ecu.ecuId) }
    }


    // Keeps the ids whose bit is set in the bitmask (one bit per id, least significant bit first)
    private fun ecusIn(ecuListIds: ByteArray, bitmasK: ByteArray): ArrayList<Int> {
        val ecusIDs = ArrayList<Int>()
        // Each bitmask byte covers 8 ids, so the id list must hold at least mask size times 8
        // bytes. A 1-byte mask needs 8 ids, and take ignores any ids beyond that.
        if (ecuListIds.isEmpty() || bitmasK.isEmpty() || ecuListIds.size < bitmasK.size * indicesPerByte) return ecusIDs
        for ((index, element) in ecuListIds.take(bitmasK.size * indicesPerByte).withIndex()) {
            // toInt sign-extends, but that only sets bits above 7, so testing bits 0 to 7 is
            // unaffected. For example, mask byte 0x05 with ids 10 to 17 keeps 10 and 12.
            val byteIn32Signed: Int = bitmasK[index / indicesPerByte].toInt()
            val mask = 1 shl index % indicesPerByte
            if (byteIn32Signed and mask == mask) ecusIDs.add(with(PrimitiveUtils) { element.toPositiveInt() })
        }
        return ecusIDs
    }

    fun setInstalledEcus(pduResponse: PDUResponse) {

        // Rows 3 and 4 are read as the part number and serial number strings.
        val partNumber = extractAsciiString(pduResponse, 3)
        val serialNumber: String = extractAsciiString(pduResponse, 4)
        val fingerPrintRequest: FingerPrintBodyRequest = FingerPrintBodyRequest(partNumber, serialNumber)

        // If either row is missing, no fingerprint is recorded.
        if (partNumber == notApply || serialNumber == notApply) return
        // The contains check relies on FingerPrintBodyRequest equality to skip repeats.
        if (!installedEcus.contains(fingerPrintRequest)) installedEcus.add(fingerPrintRequest)
    }

    private fun extractAsciiString(response: PDUResponse, index: Int): String {
        // A row of exactly 3 bytes passes this check and yields an empty string rather than N/A.
        if (response.rows.size > index && response.rows[index].data.size >= protocolHeaderByteCount) {
            var bytes = response.rows[index].data.drop(protocolHeaderByteCount)
            // Trailing zero bytes are trimmed before decoding, so a header followed by 0x41 0x42
            // 0x00 0x00 gives "AB".
            while (bytes.isNotEmpty() && bytes[bytes.size - 1] == 0.toByte()) bytes = bytes.take(bytes.size - 1)
            return String(bytes.toByteArray(), Charsets.US_ASCII)
        }
        return notApply
    }

    fun setPotentialEcus(pduResponse: PDUResponse) {
        // Needs rows 0, 1 and 2. After the header bytes are dropped, row 2 is the bitmask applied
        // to both row 0 and row 1.
        if (pduResponse.rows.size < 3) return

        val byteArrayInstalledEcus = pduResponse.rows[0].data.drop(protocolHeaderByteCount)
        val byteArrayActiveEcus = pduResponse.rows[1].data.drop(protocolHeaderByteCount)
        val byteArrayBitMaskEcus = pduResponse.rows[2].data.drop(protocolHeaderByteCount)
        // This local variable shadows the installedEcus field, which this method does not touch.
        val installedEcus = ecusIn(byteArrayInstalledEcus.toByteArray(), byteArrayBitMaskEcus.toByteArray())
        val activeEcus = ecusIn(byteArrayActiveEcus.toByteArray(), byteArrayBitMaskEcus.toByteArray())
        // Ids from row 0 are matched against ecuId, but ids from row 1 are matched against nodeId.
        val filteredAllEcus: List<Ecus> = allEcus.filter { ecu -> installedEcus.contains(ecu.ecuId) }
        val filteredPotentialEcus: List<Ecus> = allEcus.filter { ecu -> activeEcus.contains(ecu.nodeId) }
        // ECUs matched by nodeId are appended first, then those matched by ecuId, each only if it
        // is not already in potentialEcus.
        for (ecus in filteredPotentialEcus) if (!potentialEcus.contains(ecus)) potentialEcus.add(ecus)
        for (ecus in filteredAllEcus) if (!potentialEcus.contains(ecus)) potentialEcus.add(ecus)
    }
}
