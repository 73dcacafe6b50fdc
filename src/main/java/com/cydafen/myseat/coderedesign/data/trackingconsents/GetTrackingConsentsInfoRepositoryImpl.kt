/*
 * Requests tracking-consent info for a country and language from the consents service and passes
 * the returned call to the inherited getMappedFlow. The mapper given to the base class yields
 * TrackingConsentsInfo, and each call reads the basic-auth header from the current session.
 */
package com.cydafen.myseat.coderedesign.data.trackingconsents

import com.cydafen.myseat.coderedesign.data.api.TrackingConsentsService
import com.cydafen.myseat.coderedesign.data.base.BaseDataGetWSRepository
import com.cydafen.myseat.coderedesign.data.mapper.TrackingConsentsInfoMapper
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.model.TrackingConsentsInfo
import com.cydafen.myseat.coderedesign.domain.model.TrackingConsentsInfoParam
import com.cydafen.myseat.coderedesign.domain.repository.trackingconsents.GetTrackingConsentsInfoRepository
import com.cydafen.myseat.services.ServicesManager
import com.cydafen.myseat.services.model.TrackingConsentsInfoResponse
import kotlinx.coroutines.flow.Flow
import java.util.Locale

class GetTrackingConsentsInfoRepositoryImpl(
    mapper: TrackingConsentsInfoMapper,
    private val trackingConsentsService: TrackingConsentsService
) : BaseDataGetWSRepository<TrackingConsentsInfoResponse, TrackingConsentsInfo>(mapper), GetTrackingConsentsInfoRepository {

    /**
     * Unlike the CMS texts request, both country and language are lowercased here with the default
     * locale, so a country of "FR" is sent as "fr" and callers need not normalise case first.
     */
    override suspend fun getData(parameter: TrackingConsentsInfoParam): Flow<Resource<TrackingConsentsInfo>> =
        getMappedFlow(
            trackingConsentsService.getTrackingConsentsInfo(
                ServicesManager.getSession().getHeaderBasicAuth(),
                parameter.country.lowercase(Locale.getDefault()),
                parameter.language.lowercase(Locale.getDefault())
            )
        )
}
