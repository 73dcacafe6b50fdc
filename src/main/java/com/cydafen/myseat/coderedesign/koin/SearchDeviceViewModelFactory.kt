/*
 * Supplies SearchDeviceViewModel for a Koin module by resolving GetVehicleByVinInteractor and
 * CarRegisterData from the module's Koin context at invoke time, casting each one and passing them
 * in constructor order.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleByVinInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.SearchDeviceViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class SearchDeviceViewModelFactory(private val thisModule: ModuleDefinition) : Lambda<SearchDeviceViewModel>(1), Function1<ParameterList, SearchDeviceViewModel> {
    override fun invoke(it: ParameterList): SearchDeviceViewModel {
        // The ParameterList is ignored. If CarRegisterData is defined as a single instance in the
        // module, this view model sees the same object as the other car registration view models.
        return SearchDeviceViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetVehicleByVinInteractor::class, null, emptyParameterDefinition())) as GetVehicleByVinInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", CarRegisterData::class, null, emptyParameterDefinition())) as CarRegisterData)
    }
}
