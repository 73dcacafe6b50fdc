/*
 * Pairs a vin with the UpdateHomeDataRequest to apply to it.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.metrics

import com.cydafen.myseat.services.endpoints.request.UpdateHomeDataRequest

data class UpdateHomeDataParam(
    val vin: String,
    val updateHomeDataRequest: UpdateHomeDataRequest
)
