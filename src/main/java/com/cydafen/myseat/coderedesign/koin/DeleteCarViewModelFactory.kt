/*
 * Creates a DeleteCarViewModel for a Koin module by resolving five collaborators from the module's
 * Koin context each time invoke is called and passing them to the constructor in order.
 * DongleMetricsManager comes from the database managers package, while the other four are domain
 * interactors. All five are found by class alone.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.alerts.RemoveAlertsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.service.RestartServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.DeleteVehicleDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.DeleteVehicleWSInteractor
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.DeleteCarViewModel
import com.cydafen.myseat.database.managers.DongleMetricsManager

import kotlin.jvm.internal.Lambda

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class DeleteCarViewModelFactory(private val thisModule: ModuleDefinition) : Lambda<DeleteCarViewModel>(1), Function1<ParameterList, DeleteCarViewModel> {
    override fun invoke(it: ParameterList): DeleteCarViewModel {
        // Lookups run in argument order, so DeleteVehicleWSInteractor is resolved before
        // DeleteVehicleDBInteractor. A failed lookup or cast ends invoke with that exception.
        // Because the ParameterList is unused, callers cannot pass values through it.
        return DeleteCarViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DeleteVehicleWSInteractor::class, null, emptyParameterDefinition())) as DeleteVehicleWSInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DeleteVehicleDBInteractor::class, null, emptyParameterDefinition())) as DeleteVehicleDBInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", RestartServiceInteractor::class, null, emptyParameterDefinition())) as RestartServiceInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", RemoveAlertsDBInteractor::class, null, emptyParameterDefinition())) as RemoveAlertsDBInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DongleMetricsManager::class, null, emptyParameterDefinition())) as DongleMetricsManager)
    }
}
