/*
 * Fixes the generic payload type of BaseResponse to HomeData for the fetch reply.
 */
package com.cydafen.myseat.services.endpoints.response

import com.cydafen.myseat.services.model.HomeData

class GetHomeDataResponse : BaseResponse<HomeData>()
