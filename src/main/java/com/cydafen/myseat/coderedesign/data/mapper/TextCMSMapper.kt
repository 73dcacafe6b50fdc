/*
 * Copies the key and value of one CMS text entry into the domain TextCMSInfo; TextsCMSMapper calls
 * this for each entry of a response.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.domain.model.TextCMSInfo
import com.cydafen.myseat.services.model.TextCMSData

class TextCMSMapper: GeneralMapperOneWay<TextCMSData, TextCMSInfo> {
    override fun mapTo(value: TextCMSData): TextCMSInfo {
        return TextCMSInfo(value.key, value.value)
    }
}
