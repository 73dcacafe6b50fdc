/*
 * Maps any settings update response body to true; the body content is never read.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import okhttp3.ResponseBody

class CustomerSettingsResponseMapper : GeneralMapperOneWay<ResponseBody, Boolean> {
    override fun mapTo(value: ResponseBody) = true
}
