/*
 * Fixes the generic payload type of BaseResponse to TripResponseData for trip detail.
 */
package com.cydafen.myseat.services.endpoints.response

import com.cydafen.myseat.services.model.TripResponseData

class TripDetailResponse: BaseResponse<TripResponseData>()
