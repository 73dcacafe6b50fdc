/*
 * Fixes the generic payload type of BaseResponse to GetAverageSpeed for this reply.
 */
package com.cydafen.myseat.services.endpoints.response

import com.cydafen.myseat.services.model.GetAverageSpeed

class GetAverageSpeedResponse : BaseResponse<GetAverageSpeed>()
