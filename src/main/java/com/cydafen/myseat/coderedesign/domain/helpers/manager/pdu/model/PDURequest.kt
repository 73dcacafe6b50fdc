/*
 * Bundles the inputs for a PDU exchange: a pin, the library protocol, a start timeout,
 * communication parameters and an ordered list of requests. All of these use the library's own
 * types.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu.model

import com.mivanix.datlib.PDUProtocol
import com.mivanix.datlib.TPDUCommunicationParameter
import com.mivanix.datlib.TPDURequest

import java.util.ArrayList

data class PDURequest(
    val pin: Int,
    val pduProtocol: PDUProtocol,
    val startTimeOut: Int,
    val pduComParams: ArrayList<TPDUCommunicationParameter>,
    val pduRequests: ArrayList<TPDURequest>
)
