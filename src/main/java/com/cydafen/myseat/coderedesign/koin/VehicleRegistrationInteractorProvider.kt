/*
 * Builds a VehicleRegistrationInteractor for Koin, injecting the VehicleAdapter it resolves from
 * the owning module's instance registry whenever the provider is invoked.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.VehicleRegistrationInteractor
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class VehicleRegistrationInteractorProvider(private val module: ModuleDefinition) : ((ParameterList) -> VehicleRegistrationInteractor) {
    override fun invoke(p: ParameterList): VehicleRegistrationInteractor {
        // The adapter is fetched anew on every call with an empty parameter definition. If the
        // registry yields something other than a VehicleAdapter, or null, the cast throws and no
        // interactor is returned.
        return VehicleRegistrationInteractor(module.koinContext.instanceRegistry.resolve(
                InstanceRequest("",VehicleAdapter::class,null, emptyParameterDefinition())) as VehicleAdapter)
    }
}
