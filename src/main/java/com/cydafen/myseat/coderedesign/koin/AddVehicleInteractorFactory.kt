/*
 * Builds an AddVehicleInteractor by resolving each of its ten collaborators from the owning
 * module's Koin instance registry and passing them, in order, to the constructor. The class has
 * the shape of a function from ParameterList to the interactor. Every call to invoke repeats all
 * ten lookups at that moment. The factory itself keeps no state except the ModuleDefinition, whose
 * koinContext supplies the registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.scheduler.ISchedulerUtils
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsFlowInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.StartDongleServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.CheckDPUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.AddVehicleInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleUrlsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.VehicleRegistrationFlowInteractor
import com.cydafen.myseat.coderedesign.domain.repository.car.CarRegisterSharedRepository
import com.cydafen.myseat.coderedesign.domain.repository.car.UpdatePqMqbTypeCarRepository
import com.cydafen.myseat.coderedesign.domain.repository.dataplug.IsDataPlugConnectedRepository

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * thisModule must be attached to a Koin context. Every lookup goes through
 * thisModule.koinContext.instanceRegistry, so all ten dependency types must be resolvable there by
 * the time invoke runs.
 */
internal class AddVehicleInteractorFactory(private val thisModule: ModuleDefinition) : (ParameterList) -> AddVehicleInteractor {
   /**
    * The ParameterList argument is never read, and each lookup passes emptyParameterDefinition, so
    * callers cannot forward values through this factory. Kotlin evaluates arguments left to right,
    * so the resolutions happen in the order written, and each position must match
    * AddVehicleInteractor's constructor parameter order. Each result is cast with as, so a
    * registry entry of the wrong type throws ClassCastException here, before the interactor is
    * built.
    */
   override fun invoke(it: ParameterList)  =  AddVehicleInteractor(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugManager::class, null, emptyParameterDefinition())) as DataPlugManager,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", StartDongleServiceInteractor::class, null, emptyParameterDefinition())) as StartDongleServiceInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ISchedulerUtils::class, null, emptyParameterDefinition())) as ISchedulerUtils,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", CarRegisterSharedRepository::class, null, emptyParameterDefinition())) as CarRegisterSharedRepository,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IsDataPlugConnectedRepository::class, null, emptyParameterDefinition())) as IsDataPlugConnectedRepository,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", VehicleRegistrationFlowInteractor::class, null, emptyParameterDefinition())) as VehicleRegistrationFlowInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", UpdateCustomerSettingsFlowInteractor::class, null, emptyParameterDefinition())) as UpdateCustomerSettingsFlowInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", UpdatePqMqbTypeCarRepository::class, null, emptyParameterDefinition())) as UpdatePqMqbTypeCarRepository,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetVehicleUrlsInteractor::class, null, emptyParameterDefinition())) as GetVehicleUrlsInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", CheckDPUpdateInteractor::class, null, emptyParameterDefinition())) as CheckDPUpdateInteractor
        )
}
