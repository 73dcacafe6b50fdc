/*
 * Creates a GetDashboardCarMetricsInteractor for Koin. The dependency it resolves is typed
 * GetDashboardMetricsRepository, not a repository named after the interactor, so a rename on
 * either side must be matched here.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.carmetrics.GetDashboardCarMetricsInteractor
import com.cydafen.myseat.coderedesign.domain.repository.carmetrics.GetDashboardMetricsRepository
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetDashboardCarMetricsInteractorFactory(private val module: ModuleDefinition) :
        Function1<ParameterList, GetDashboardCarMetricsInteractor> {
    override operator fun invoke(it: ParameterList): GetDashboardCarMetricsInteractor {
        val overrideModule: ModuleDefinition = module
        val parameterDefinition = emptyParameterDefinition()
        // Resolution uses the module's Koin context and an empty parameter definition. The cast
        // fails if the registry holds a different type under this request.
        val instance = overrideModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetDashboardMetricsRepository::class, null, parameterDefinition)) as GetDashboardMetricsRepository
        return GetDashboardCarMetricsInteractor(instance)
    }
}
