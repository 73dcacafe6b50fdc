/*
 * Supplies ChangeCarNameViewModel to a Koin module by fetching fifteen collaborators from the
 * module's Koin context each time invoke runs and handing them to the constructor in its declared
 * order. The collaborators are interactors, a mapper, a data-plug manager, a text formatter, the
 * CarRegisterData holder and a SignalsViewModel, and every one is obtained through the same
 * registry call. Only the requested types drive the lookup; the incoming parameter list plays no
 * part.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.CheckDPUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.DeleteParkingLocationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.user.GetUserProfileInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.DeleteVehicleByVinDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleUrlsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreAllCarsAsUnpairedInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreVehicleDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.UpdateExtraVehicleFieldsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.VehicleRegistrationInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.VehicleRequestCarRegisterMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.ChangeCarNameViewModel
import com.cydafen.myseat.coderedesign.presentation.general.SignalsViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils

import kotlin.jvm.internal.Lambda

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Holds the module definition rather than resolved objects, so nothing is looked up until a
 * ChangeCarNameViewModel is actually requested.
 */
internal class ChangeCarNameViewModelFactory(private val thisModule: ModuleDefinition) : Lambda<ChangeCarNameViewModel>(1), Function1<ParameterList, ChangeCarNameViewModel> {
    /**
     * Builds a new view model from the registry on each call. Whether the collaborators themselves
     * are new or shared is decided by their own definitions in the module, not here.
     */
    override fun invoke(it: ParameterList): ChangeCarNameViewModel {
        // The arguments are positional, so adding or reordering a constructor parameter means
        // editing this list at the same spot. The casts pin each lookup to one type, so swapping
        // two differently typed collaborators fails to compile. Resolution runs left to right, so
        // a missing definition for, say, CheckDPUpdateInteractor surfaces only after the thirteen
        // earlier lookups have already run. CarRegisterData is requested here in the same way as
        // in the car-register and search-device factories.
        return ChangeCarNameViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetUserProfileInteractor::class, null, emptyParameterDefinition())) as GetUserProfileInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", VehicleRegistrationInteractor::class, null, emptyParameterDefinition())) as VehicleRegistrationInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", StoreVehicleDBInteractor::class, null, emptyParameterDefinition())) as StoreVehicleDBInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", UpdateCustomerSettingsInteractor::class, null, emptyParameterDefinition())) as UpdateCustomerSettingsInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", UpdateExtraVehicleFieldsInteractor::class, null, emptyParameterDefinition())) as UpdateExtraVehicleFieldsInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DeleteVehicleByVinDBInteractor::class, null, emptyParameterDefinition())) as DeleteVehicleByVinDBInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", VehicleRequestCarRegisterMapper::class, null, emptyParameterDefinition())) as VehicleRequestCarRegisterMapper, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", CarRegisterData::class, null, emptyParameterDefinition())) as CarRegisterData, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugManager::class, null, emptyParameterDefinition())) as DataPlugManager, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", TextFormatterUtils::class, null, emptyParameterDefinition())) as TextFormatterUtils, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetVehicleUrlsInteractor::class, null, emptyParameterDefinition())) as GetVehicleUrlsInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", StoreAllCarsAsUnpairedInteractor::class, null, emptyParameterDefinition())) as StoreAllCarsAsUnpairedInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DeleteParkingLocationDBInteractor::class, null, emptyParameterDefinition())) as DeleteParkingLocationDBInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", CheckDPUpdateInteractor::class, null, emptyParameterDefinition())) as CheckDPUpdateInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", SignalsViewModel::class, null, emptyParameterDefinition())) as SignalsViewModel)
    }
}
