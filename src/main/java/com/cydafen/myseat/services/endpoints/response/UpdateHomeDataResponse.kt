/*
 * Fixes BaseResponse's payload type to HomeData, the same payload type GetHomeDataResponse uses.
 */
package com.cydafen.myseat.services.endpoints.response

import com.cydafen.myseat.services.model.HomeData

class UpdateHomeDataResponse : BaseResponse<HomeData>()
