/*
 * Exposes the fetch of tracking-consent information for a TrackingConsentsInfoParam by passing the
 * parameter to the repository that BaseGetParamWSInteractor holds.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.trackingconsents

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.general.BaseGetParamWSInteractor
import com.cydafen.myseat.coderedesign.domain.model.TrackingConsentsInfo
import com.cydafen.myseat.coderedesign.domain.model.TrackingConsentsInfoParam
import com.cydafen.myseat.coderedesign.domain.repository.trackingconsents.GetTrackingConsentsInfoRepository

import kotlinx.coroutines.flow.Flow

class GetTrackingConsentsInfoInteractor (getTrackingConsentsInfoRepository: GetTrackingConsentsInfoRepository) :
    BaseGetParamWSInteractor<TrackingConsentsInfoParam, TrackingConsentsInfo, GetTrackingConsentsInfoRepository>(getTrackingConsentsInfoRepository) {
    /**
     * Returns the repository's Flow unchanged, so every Resource state the caller sees, including
     * errors, comes from the repository and none is added or filtered here.
     */
    override suspend fun getData(param: TrackingConsentsInfoParam): Flow<Resource<TrackingConsentsInfo>> {
        return repository.getData(param)
    }
}
