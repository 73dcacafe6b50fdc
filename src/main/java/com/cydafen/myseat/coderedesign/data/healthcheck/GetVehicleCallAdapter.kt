/*
 * Binds CallAdapter to the health check endpoint, using HealthCheckMapper to turn a
 * HealthCheckResponse into a Boolean.
 */
package com.cydafen.myseat.coderedesign.data.healthcheck

import com.cydafen.myseat.coderedesign.data.mapper.HealthCheckMapper
import com.cydafen.myseat.coderedesign.data.util.CallAdapter
import com.cydafen.myseat.services.endpoints.response.HealthCheckResponse

class GetVehicleCallAdapter(
    mapper: HealthCheckMapper
): CallAdapter<Boolean, HealthCheckResponse>(mapper)
