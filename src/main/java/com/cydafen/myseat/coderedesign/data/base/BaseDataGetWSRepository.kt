package com.cydafen.myseat.coderedesign.data.base

import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Base of the repositories whose services answer a Flow of Resource (see FlowCallAdapterFactory):
 * maps each success's body to the domain model with the mapper.
 */
abstract class BaseDataGetWSRepository<RESPONSE, MODEL>(
    private val mapper: GeneralMapperOneWay<RESPONSE, MODEL>
) {

    protected fun getMappedFlow(flow: Flow<Resource<RESPONSE?>>): Flow<Resource<MODEL>> =
        flow.map { resource ->
            when (resource.status) {
                Resource.Status.SUCCESS -> resource.data?.let { Resource.success(mapper.mapTo(it)) }
                    ?: Resource.error(ErrorState.UNKNOWN)
                Resource.Status.ERROR -> Resource.error(resource.error ?: ErrorState.UNKNOWN)
                Resource.Status.LOADING -> Resource.loading()
                Resource.Status.IDLE -> Resource.idle()
            }
        }
}
