/*
 * Builds a GarageViewModel for Koin by resolving all thirteen of its constructor dependencies from
 * the instance registry of the kept ModuleDefinition. The registry is reached through koinContext
 * each time invoke runs, so it is read at call time rather than when this object is created. Each
 * dependency is requested by its class alone, with an empty parameter definition. The results are
 * passed by position, so their order must stay in step with the GarageViewModel constructor:
 * adding, removing or reordering a constructor parameter needs the same change here.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.offers.GetOffersInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.offers.StoreOffersFilterDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.service.RestartServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetUserVehiclesDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleUrlsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVinInformationInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreVehicleDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreVehiclesUrlDBInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.UserVehiclesEntityMapper
import com.cydafen.myseat.coderedesign.presentation.garage.GarageViewModel
import com.cydafen.myseat.coderedesign.presentation.general.SignalsViewModel
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Serves as a Koin definition function from ParameterList to GarageViewModel. It keeps the
 * ModuleDefinition rather than resolved objects, so every call looks up fresh registry results.
 */
internal class GarageViewModelDefinition(private val moduleDefinition: ModuleDefinition) : Function1<ParameterList, GarageViewModel> {

    /**
     * The incoming ParameterList is never read, so values a caller passes at injection time do not
     * reach the view model. Each argument comes from one resolve call, and the calls run in the
     * order written. If any type has no definition in the registry, resolution fails and no view
     * model is built. Whether a dependency such as SignalsViewModel or DataPlugManager is shared
     * or newly created depends on how that type is registered, not on this code.
     */
    override fun invoke(it: ParameterList): GarageViewModel = GarageViewModel(moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", GetUserVehiclesDBInteractor::class, null,
        emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", StoreVehicleDBInteractor::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", UserVehiclesEntityMapper::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", StoreVehiclesUrlDBInteractor::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", UpdateCustomerSettingsInteractor::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", StoreOffersFilterDBInteractor::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", GetVehicleUrlsInteractor::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", GetVinInformationInteractor::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", RestartServiceInteractor::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", SignalsViewModel::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", ISeatSharedPreferences::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", GetOffersInteractor::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugManager::class, null,
            emptyParameterDefinition())))
}
