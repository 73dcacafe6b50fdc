/*
 * Converts a whole CMS texts response into TextsCMSInfo by passing each entry through the injected
 * single-entry TextCMSMapper and keeping the response order.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.domain.model.TextCMSInfo
import com.cydafen.myseat.coderedesign.domain.model.TextsCMSInfo
import com.cydafen.myseat.services.model.TextCMSData
import com.cydafen.myseat.services.model.TextCMSResponse

class TextsCMSMapper(private val textCMSMapper: TextCMSMapper): GeneralMapperOneWay<TextCMSResponse, TextsCMSInfo> {
    override fun mapTo(value: TextCMSResponse): TextsCMSInfo {
        val texts = mutableListOf<TextCMSInfo>()

        // A null responseData gives a TextsCMSInfo with an empty list.
        value.responseData?.forEach {
            texts.add(textCMSMapper.mapTo(it))
        }

        return TextsCMSInfo(texts)
    }
}
