/*
 * Suspending fetch that takes TrackingConsentsInfoParam and returns a Flow of
 * Resource<TrackingConsentsInfo>, inherited unchanged from the parameterised base.
 */
package com.cydafen.myseat.coderedesign.domain.repository.trackingconsents

import com.cydafen.myseat.coderedesign.domain.model.TrackingConsentsInfo
import com.cydafen.myseat.coderedesign.domain.model.TrackingConsentsInfoParam
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetParamWSRepository

interface GetTrackingConsentsInfoRepository :
    BaseGetParamWSRepository<TrackingConsentsInfoParam, TrackingConsentsInfo>
