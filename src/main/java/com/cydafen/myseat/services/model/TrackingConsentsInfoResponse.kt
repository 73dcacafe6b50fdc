package com.cydafen.myseat.services.model

import com.cydafen.myseat.services.endpoints.response.base.BaseModel

/**
 * A class representing a response holding the tracking consents info.
 *
 * @see TrackingConsentsInfoData
 * @see BaseModel
 */
class TrackingConsentsInfoResponse : BaseModel<TrackingConsentsInfoData>()
