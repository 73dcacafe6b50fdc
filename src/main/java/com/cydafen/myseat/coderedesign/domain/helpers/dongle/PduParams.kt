/*
 * Holds the arguments of one PDU send, handed unchanged to DatLibraryHelper.sendPDU and on to the
 * PDU component. The properties are read-only references, but the arrays they hold can still be
 * changed.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle

import com.mivanix.datlib.IPDUListener
import com.mivanix.datlib.PDUProtocol
import com.mivanix.datlib.TPDUCommunicationParameter
import com.mivanix.datlib.TPDURequest

class PduParams (
    val pduPin: Int,
    val pduProtocol: PDUProtocol,
    val startingTimeout: Int,
    val communicationParamters: Array<TPDUCommunicationParameter>,
    val requests: Array<TPDURequest>,
    val sign: Boolean,
    val pduListener: IPDUListener? = null
)
