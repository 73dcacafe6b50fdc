/*
 * Converts between AsamFile and FingerPrintBodyRequest in both directions. The name and
 * versionName fields are copied into the request by constructor position. The asamFileName and
 * asamFileVersion fields come back the same way, so swapping the argument order would silently
 * swap name and version.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.home.AsamFile
import com.cydafen.myseat.services.endpoints.request.FingerPrintBodyRequest

class AsamFileFingerPrintRequestMapper : GeneralMapper<AsamFile, FingerPrintBodyRequest>() {
    override fun map(value: AsamFile): FingerPrintBodyRequest {
        return FingerPrintBodyRequest(value.name, value.versionName)
    }
    override fun reverseMap(value: FingerPrintBodyRequest): AsamFile {
        return AsamFile(value.asamFileName, value.asamFileVersion)
    }
}
