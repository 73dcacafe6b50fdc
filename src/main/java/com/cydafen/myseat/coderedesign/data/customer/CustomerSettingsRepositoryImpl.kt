package com.cydafen.myseat.coderedesign.data.customer

import com.cydafen.myseat.coderedesign.data.base.old.BaseAbstractSetWSRepository
import com.cydafen.myseat.coderedesign.data.mapper.StringToSettingsRequestMapper
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.repository.customer.CustomerSettingsRepository
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import com.cydafen.myseat.services.endpoints.request.SettingsRequest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect

import okhttp3.ResponseBody

/**
 * Repository implementation returning a [MutableStateFlow] of resources to the
 * UI layer. Uses the callAdapter to map service response to domain model.
 */
class CustomerSettingsRepositoryImpl(
    adapter: IAccountAdapter,
    mapper: StringToSettingsRequestMapper,
    callAdapter: CustomerSettingsCallAdapter
) :
    BaseAbstractSetWSRepository<String, SettingsRequest, Boolean, ResponseBody, IAccountAdapter>(
        adapter,
        mapper,
        callAdapter
    ),
    CustomerSettingsRepository {

    /**
     * Holds the latest resource state emitted by the web service call,
     * starting from an idle state.
     */
    private val stateFlow: MutableStateFlow<Resource<Boolean>> = MutableStateFlow(Resource.idle())

    override suspend fun setData(data: String): Flow<Resource<Boolean>> {

        val mappedParameter = mapper.map(data)
        // collect suspends until the call's flow completes, so setData returns only after the
        // request has finished.
        callAdapter.callWebService(adapter.updateCustomerSettings(mappedParameter)).collect {
            stateFlow.value = it
        }

        // Callers see only the latest value. Because stateFlow is shared, a later call starts from
        // the previous call's final state, not idle.
        return stateFlow
    }
}
