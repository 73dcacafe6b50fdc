/*
 * Contract for a PDU session. It is set up from a ConfigResponse or a DataCollector and hands out
 * PDURequest objects one at a time. Each PDUResponse is turned into ASAM file records. Status and
 * progress checks tell the caller when the queue is drained. In PDUManagerImpl, configManager must
 * run before any request is popped.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu

import com.mivanix.datlib.PDUResponse
import com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu.enum_.PDUStatus
import com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu.model.PDURequest
import com.cydafen.myseat.coderedesign.domain.model.Measurement
import com.cydafen.myseat.coderedesign.domain.viewentity.home.AsamFile
import com.cydafen.myseat.services.model.ConfigResponse
import com.cydafen.myseat.services.model.DataCollector

interface PDUManager {
    val status: PDUStatus

    val asamFiles: List<AsamFile>

    val measurements: List<Measurement>

    fun configManager(config: ConfigResponse)

    fun configDataCollector(dataCollector: DataCollector)

    fun getDataCollector(config: ConfigResponse): DataCollector?

    fun popPduRequest(): PDURequest

    fun processPduResponse(pduResponse: PDUResponse)

    fun removeAsamFiles()

    fun areAllPduSended(): Boolean

    fun isFingerPrintProcessDone(): Boolean

    fun clear()
}
