/*
 * Creates a DataPlugAuthenticationAndGetVehicleInformationViewModel on each invoke call from seven
 * constructor arguments: an Android Context obtained through the Koin Android extension, and six
 * objects looked up by class in the module's instance registry. All lookups run before the
 * constructor, so if any of them throws, no view model is built.
 */
package com.cydafen.myseat.coderedesign.koin

import android.content.Context

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugAuthenticationByPinInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugGetVehicleIdentificationNumberInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugResetConnectionInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleByVinInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.DataPlugAuthenticationAndGetVehicleInformationViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Implements (ParameterList) -> DataPlugAuthenticationAndGetVehicleInformationViewModel, so an
 * instance can serve as the factory function; thisModule supplies both the Android context and the
 * koinContext registry.
 */
internal class DataPlugAuthenticationAndGetVehicleInformationViewModelDefinition(val thisModule: ModuleDefinition) : Function1<ParameterList, DataPlugAuthenticationAndGetVehicleInformationViewModel> {

    /**
     * The ParameterList argument is never read, and every registry request uses
     * emptyParameterDefinition, so caller parameters are not forwarded.
     */
    override fun invoke(it: ParameterList): DataPlugAuthenticationAndGetVehicleInformationViewModel {
        // Resolve dependencies from the module's Koin context
        val context: Context =  thisModule.androidContext()
        val dataPlugAuthenticationByPinInteractor: DataPlugAuthenticationByPinInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugAuthenticationByPinInteractor::class, null, emptyParameterDefinition()))
        val dataPlugGetVehicleIdentificationNumberInteractor: DataPlugGetVehicleIdentificationNumberInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugGetVehicleIdentificationNumberInteractor::class, null, emptyParameterDefinition()))
        val dataPlugResetConnectionInteractor: DataPlugResetConnectionInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugResetConnectionInteractor::class, null, emptyParameterDefinition()))
        val getVehicleByVinInteractor: GetVehicleByVinInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetVehicleByVinInteractor::class, null, emptyParameterDefinition()))
        // CarRegisterData is resolved like the interactors; whether this view model shares it with
        // others depends on how that type is registered.
        val carRegisterData: CarRegisterData =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", CarRegisterData::class, null, emptyParameterDefinition()))
        // The constructor call below is positional, with Context first and then the six resolved
        // objects in this order, so reordering the constructor means updating that call.
        val dataPlugManager: DataPlugManager =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugManager::class, null, emptyParameterDefinition()))

        // Create a instance object with resolved dependencies
        return DataPlugAuthenticationAndGetVehicleInformationViewModel(context, dataPlugAuthenticationByPinInteractor, dataPlugGetVehicleIdentificationNumberInteractor, dataPlugResetConnectionInteractor, getVehicleByVinInteractor, carRegisterData, dataPlugManager)
    }
}
