/*
 * Derives a backend-availability flag from the customer request. getData collects the customer
 * flow and re-emits each status as a Boolean Resource: a loading state, then true when the service
 * answered or false when it failed on the server side.
 */
package com.cydafen.myseat.coderedesign.data.healthcheck

import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.helpers.Resource.Status
import com.cydafen.myseat.coderedesign.domain.repository.healthcheck.GetCustomerRepository
import com.cydafen.myseat.coderedesign.domain.repository.healthcheck.GetHealthCheckRepository
import com.cydafen.myseat.coderedesign.domain.repository.healthcheck.GetVehicleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class GetHealthCheckRepositoryImpl(
    private val getCustomerRepository: GetCustomerRepository,
    private val getVehicleRepository: GetVehicleRepository
): GetHealthCheckRepository {

    override suspend fun getData(): Flow<Resource<Boolean>> = flow {
        getCustomerRepository.getData().collect { loginResource ->
            when(loginResource.status) {
                // The false payload here means nothing, so callers should read the status before
                // the value.
                Status.LOADING -> { emit(Resource.loading(false)) }
                Status.SUCCESS -> { emit(Resource.success(true)) }
                Status.ERROR -> loginResource.error?.let { errorState ->
                    when(errorState) {
                        // Only these four gateway and server errors count as the service being
                        // down; for example, SERVICE_UNAVAILABLE emits success(false).
                        ErrorState.BAD_GATEWAY,
                        ErrorState.SERVICE_UNAVAILABLE,
                        ErrorState.GATEWAY_TIMEOUT,
                        ErrorState.INTERNAL_SERVER_ERROR -> {
                            emit(Resource.success(false))
                        }
                        else -> {
                            emit(Resource.success(true))
                        }
                    }
                } ?: emit(Resource.success(true))
                else ->  { }
            }
        }
    }
}
