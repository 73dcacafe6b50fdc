/*
 * Returns true only when the health check response has a non-empty error; a null or empty error
 * gives false.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.services.endpoints.response.HealthCheckResponse

class HealthCheckMapper : GeneralMapperOneWay<HealthCheckResponse, Boolean> {
    override fun mapTo(value: HealthCheckResponse) = !value.error.isNullOrEmpty()
}
