/*
 * Creates AddCarViewModel instances for Koin by fetching the one AddVehicleInteractor it needs
 * from the instance registry of the owning module's context.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.AddVehicleInteractor
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.AddCarViewModel

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class AddCarViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, AddCarViewModel> {


    /**
     * The ParameterList is ignored, and each call builds a new view model. The cast throws
     * ClassCastException if the registry hands back another type.
     */
    override fun invoke(it: ParameterList): AddCarViewModel {
        return AddCarViewModel(
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    AddVehicleInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as AddVehicleInteractor)
        )
    }
}
