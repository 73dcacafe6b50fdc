/*
 * Exposes the health-check result as a flow of Resource-wrapped booleans by handing the call
 * straight to the repository.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.healthcheck

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.general.BaseGetWSInteractor
import com.cydafen.myseat.coderedesign.domain.repository.healthcheck.GetHealthCheckRepository

import kotlinx.coroutines.flow.Flow

class GetHealthCheckInteractor(
        private val getHealthCheckRepository: GetHealthCheckRepository
) : BaseGetWSInteractor<Boolean, GetHealthCheckRepository>(getHealthCheckRepository) {


    /**
     * Adds no mapping: the flow comes unchanged from the repository field inherited from the base
     * class.
     */
    override suspend fun getData(): Flow<Resource<Boolean>> {
        return repository.getData()
    }
}
