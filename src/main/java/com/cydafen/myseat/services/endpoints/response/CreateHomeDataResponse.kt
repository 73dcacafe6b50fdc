/*
 * Fixes the generic payload type of BaseResponse to CreateHomeData for the create reply.
 */
package com.cydafen.myseat.services.endpoints.response

import com.cydafen.myseat.services.model.CreateHomeData

class CreateHomeDataResponse : BaseResponse<CreateHomeData>()
