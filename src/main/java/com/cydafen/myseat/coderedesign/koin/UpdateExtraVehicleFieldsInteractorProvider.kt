/*
 * Builds an UpdateExtraVehicleFieldsInteractor for Koin from two dependencies looked up in the
 * owning module's instance registry: a VehicleAdapter and a CarRegisterData. Both lookups happen
 * each time the provider is invoked.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.UpdateExtraVehicleFieldsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class UpdateExtraVehicleFieldsInteractorProvider(private val module: ModuleDefinition) : ((ParameterList) -> UpdateExtraVehicleFieldsInteractor) {
    override fun invoke(p: ParameterList): UpdateExtraVehicleFieldsInteractor {
        // Arguments are evaluated left to right, so VehicleAdapter is resolved before
        // CarRegisterData. Each lookup uses an empty parameter definition. Both types must be
        // resolvable when invoke runs, and a wrong-typed or null result from either lookup throws
        // at its cast.
        return UpdateExtraVehicleFieldsInteractor(module.koinContext.instanceRegistry.resolve(
                InstanceRequest("",VehicleAdapter::class,null, emptyParameterDefinition())) as VehicleAdapter, module.koinContext.instanceRegistry.resolve(
                InstanceRequest("",CarRegisterData::class,null, emptyParameterDefinition())) as CarRegisterData)
    }
}
