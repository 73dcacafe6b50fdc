/*
 * Declares PDU exchange with the dongle. It covers handling two kinds of PDU responses, reporting
 * the current PDU mode, and exposing warning lights as observable LiveData that can be cleared. It
 * also sends a PDU built from parameters and returns an Int.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle.components

import androidx.lifecycle.LiveData

import com.mivanix.datlib.CymlibException
import com.mivanix.datlib.PDUResponse
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.PduModeStatus
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.PduParams
import com.cydafen.myseat.services.model.WarningMQB

import java.io.IOException

interface DatLibraryPduComponent {

    fun processDataCollectorResponse(pduResponse: PDUResponse)

    /**
     * Callers must handle InterruptedException, because this handler may wait or block.
     */
    @Throws(InterruptedException::class)
    fun processTingleTourResponse(pduResponse: PDUResponse)

    fun getPduMode(): PduModeStatus

    fun getWarningLights(): LiveData<ArrayList<WarningMQB>>

    fun clearWarningLights()

    @Throws(CymlibException::class, IOException::class)
    fun sendPDU(pduParams: PduParams): Int
}
