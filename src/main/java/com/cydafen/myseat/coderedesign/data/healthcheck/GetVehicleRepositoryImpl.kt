/*
 * Queries the health check web service for a Boolean status. getData builds the request through
 * IHealthCheckAdapter with a fixed service address and passes it to GetVehicleCallAdapter, which
 * returns a Flow of Resource carrying the mapped result.
 */
package com.cydafen.myseat.coderedesign.data.healthcheck

import com.cydafen.myseat.coderedesign.data.base.old.BaseAbstractGetWSRepository
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.repository.healthcheck.GetVehicleRepository
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IHealthCheckAdapter
import com.cydafen.myseat.services.endpoints.response.HealthCheckResponse
import kotlinx.coroutines.flow.Flow

class GetVehicleRepositoryImpl(
    adapter: IHealthCheckAdapter,
    callAdapter: GetVehicleCallAdapter
): BaseAbstractGetWSRepository<Boolean, HealthCheckResponse, IHealthCheckAdapter>(adapter, callAdapter),
    GetVehicleRepository {

    override suspend fun getData(): Flow<Resource<Boolean>> {
        return callAdapter.callWebService(adapter.getHealthCheck("https://www.health-service.example/"))
    }

}
