/*
 * Treats any non-null response body as a successful vehicle registration and a null body as a
 * failure.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import okhttp3.ResponseBody

class VehicleRegisterResponseMapper : GeneralMapperOneWay<ResponseBody?, Boolean> {
    override fun mapTo(value: ResponseBody?) = value != null
}
