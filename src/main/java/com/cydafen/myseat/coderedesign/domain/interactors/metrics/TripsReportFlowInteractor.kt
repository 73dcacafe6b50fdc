/*
 * Exposes a trips report as a flow of Resource-wrapped files by forwarding the request data
 * straight to TripsReportRepository.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.general.BaseGetParamWSInteractor
import com.cydafen.myseat.coderedesign.domain.repository.carmetrics.TripsReportRepository
import com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics.TripsReportData

import java.io.File

import kotlinx.coroutines.flow.Flow

class TripsReportFlowInteractor(repository: TripsReportRepository) :
    BaseGetParamWSInteractor<TripsReportData, File, TripsReportRepository>(repository) {

    /**
     * No transformation or extra emission is added here, so every state the repository emits
     * reaches the caller as it is.
     */
    override suspend fun getData(param: TripsReportData): Flow<Resource<File>> =
        repository.getData(param)
}
