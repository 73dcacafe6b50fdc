/*
 * Builds a GetVinInformationInteractor for Koin, resolving its one dependency, a VehicleAdapter,
 * from the module's instance registry each time it is invoked.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVinInformationInteractor
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("RemoveExplicitTypeArguments")
internal class GetVinInformationInteractorDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, GetVinInformationInteractor> {
    /**
     * This resolution fails if no VehicleAdapter is registered in the module's Koin context. The
     * caller's parameters are not forwarded.
     */
    override fun invoke(it: ParameterList): GetVinInformationInteractor = GetVinInformationInteractor(
        module.koinContext.instanceRegistry.resolve<VehicleAdapter>(
            InstanceRequest("", VehicleAdapter::class, null, emptyParameterDefinition())
        )
    )
}
