/*
 * Builds a GetVehicleByVinInteractor for Koin, supplying the VehicleAdapter that it resolves from
 * the owning module's instance registry whenever the provider is invoked.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleByVinInteractor
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class GetVehicleByVinInteractorProvider(private val module: ModuleDefinition) : ((ParameterList) -> GetVehicleByVinInteractor) {
    override fun invoke(p: ParameterList): GetVehicleByVinInteractor {
        // Resolution happens on every call, with an empty parameter definition. A result that is
        // not a VehicleAdapter, including null, makes the cast throw before the interactor is
        // constructed.
        return GetVehicleByVinInteractor(module.koinContext.instanceRegistry.resolve(
                InstanceRequest("",VehicleAdapter::class,null, emptyParameterDefinition())) as VehicleAdapter)
    }
}
