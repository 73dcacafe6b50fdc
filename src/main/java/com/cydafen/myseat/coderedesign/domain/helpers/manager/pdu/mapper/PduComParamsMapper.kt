/*
 * Copies the id and value fields between the app's PduComParams and the library's
 * TPDUCommunicationParameter, whose fields are named ID and Value. Each direction builds a new
 * object with the no-argument constructor and fills it inside also. No other field is carried
 * across, so anything else keeps the constructor's defaults.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu.mapper

import com.mivanix.datlib.TPDUCommunicationParameter
import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapper
import com.cydafen.myseat.services.model.PduComParams

class PduComParamsMapper  : GeneralMapper<PduComParams, TPDUCommunicationParameter>() {
    override fun map(value: PduComParams): TPDUCommunicationParameter {
        return TPDUCommunicationParameter().also {
            it.ID = value.id
            it.Value = value.value
        }
    }

    override fun reverseMap(value: TPDUCommunicationParameter): PduComParams {
        return PduComParams().also {
            it.id = value.ID
            it.value = value.Value
        }

    }
}
