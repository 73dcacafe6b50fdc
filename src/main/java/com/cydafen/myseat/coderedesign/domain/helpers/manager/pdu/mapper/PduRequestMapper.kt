/*
 * Translates PduRequest to and from the library's TPDURequest by copying P2 max, repeat count,
 * continue flag, data field and index. The data field is converted element by element through the
 * injected IntToByteMapper.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu.mapper

import com.mivanix.datlib.TPDURequest
import com.cydafen.myseat.coderedesign.domain.helpers.extensions.convertList
import com.cydafen.myseat.coderedesign.domain.helpers.extensions.reverseConvertList
import com.cydafen.myseat.coderedesign.domain.helpers.extensions.toArrayList
import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapper
import com.cydafen.myseat.coderedesign.presentation.utils.PrimitiveUtils
import com.cydafen.myseat.services.model.PduRequest

class PduRequestMapper(private val intToByteMapper: IntToByteMapper) :
    GeneralMapper<PduRequest, TPDURequest>() {
    override fun map(value: PduRequest): TPDURequest {
        return TPDURequest().also {
            it.CP_P2Max = value.cpP2Max
            it.CP_RepeatReqCountApp = value.cpRepeatReqCount
            // The library stores the continue-on-failure flag as an Int, so the Boolean is
            // converted with the PrimitiveUtils extension.
            it.ContinueIfFail = with(PrimitiveUtils) { value.isContinueIfFail.toInt() }
            // Each Int becomes a Byte that keeps only its low eight bits, so a value of 256 is
            // sent as 0.
            it.DataField = value.dataField.convertList(intToByteMapper).toByteArray()
            it.index = value.index
        }
    }

    override fun reverseMap(value: TPDURequest): PduRequest {
        return PduRequest().also {
            it.cpP2Max = value.CP_P2Max
            it.cpRepeatReqCount = value.CP_RepeatReqCountApp
            it.isContinueIfFail = with(PrimitiveUtils) { value.ContinueIfFail.toBoolean() }
            // Bytes come back as signed Ints, so a data value of 200 sent earlier returns as -56.
            it.dataField = value.DataField.toList().reverseConvertList(intToByteMapper).toArrayList()
            it.index = value.index
        }
    }
}
