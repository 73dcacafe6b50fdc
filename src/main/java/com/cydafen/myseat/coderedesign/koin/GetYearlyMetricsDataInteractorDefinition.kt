/*
 * Builds a GetYearlyMetricsDataInteractor for Koin, with a VehicleAdapter resolved from the
 * module's registry as its only dependency.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetYearlyMetricsDataInteractor
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("RemoveExplicitTypeArguments")
internal class GetYearlyMetricsDataInteractorDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, GetYearlyMetricsDataInteractor> {
    /**
     * The adapter is fetched afresh on each invoke using an empty parameter definition, so the
     * ParameterList passed to this method is unused.
     */
    override fun invoke(it: ParameterList): GetYearlyMetricsDataInteractor = GetYearlyMetricsDataInteractor(
        module.koinContext.instanceRegistry.resolve<VehicleAdapter>(
            InstanceRequest("", VehicleAdapter::class, null, emptyParameterDefinition())
        )
    )
}
