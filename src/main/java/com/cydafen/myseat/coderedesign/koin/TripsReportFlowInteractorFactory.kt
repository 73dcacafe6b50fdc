/*
 * Builds a TripsReportFlowInteractor around a TripsReportRepository, which is resolved from the
 * owning module's Koin instance registry on every call.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.TripsReportFlowInteractor
import com.cydafen.myseat.coderedesign.domain.repository.carmetrics.TripsReportRepository

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class TripsReportFlowInteractorFactory(private val thisModule: ModuleDefinition) : (ParameterList) -> TripsReportFlowInteractor {
   /**
    * The ParameterList goes unused. The lookup passes emptyParameterDefinition, and its result is
    * cast with as.
    */
   override fun invoke(it: ParameterList)  =  TripsReportFlowInteractor(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", TripsReportRepository::class, null, emptyParameterDefinition())) as TripsReportRepository)
}
