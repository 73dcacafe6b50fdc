/*
 * Builds a GetMonthlyMetricsDataInteractor for Koin, with a VehicleAdapter resolved from the
 * module's registry as its sole dependency.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetMonthlyMetricsDataInteractor
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("RemoveExplicitTypeArguments")
internal class GetMonthlyMetricsDataInteractorDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, GetMonthlyMetricsDataInteractor> {
    /**
     * The VehicleAdapter is looked up on every invoke instead of being cached in this class, so
     * whatever scope Koin gives that adapter still applies.
     */
    override fun invoke(it: ParameterList): GetMonthlyMetricsDataInteractor = GetMonthlyMetricsDataInteractor(
        module.koinContext.instanceRegistry.resolve<VehicleAdapter>(
            InstanceRequest("", VehicleAdapter::class, null, emptyParameterDefinition())
        )
    )
}
