/*
 * Builds a VehicleRegistrationFlowInteractor for Koin: invoke looks up VehicleRegisterRepository
 * in the module's instance registry and passes it to the interactor's constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.VehicleRegistrationFlowInteractor
import com.cydafen.myseat.coderedesign.domain.repository.car.VehicleRegisterRepository
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class VehicleRegistrationFlowInteractorFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, VehicleRegistrationFlowInteractor> {

    /**
     * Each call resolves the repository again and builds a new interactor, so
     * VehicleRegisterRepository must already be resolvable in the same Koin context before the
     * first request.
     */
    override fun invoke(parametersHolder: ParameterList): VehicleRegistrationFlowInteractor {
        return VehicleRegistrationFlowInteractor(
            module.koinContext.instanceRegistry.resolve<VehicleRegisterRepository>(
                InstanceRequest("", VehicleRegisterRepository::class, null, emptyParameterDefinition())
            )
        )
    }
}
