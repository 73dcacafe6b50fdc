/*
 * Produces an InfoViewModel for Koin by pulling three collaborators from the module's instance
 * registry each time it is invoked. These are a GetUserProfileInteractor, a
 * GetDataPlugInfoInteractor and a GetVehicleByVinDBInteractor, each requested by class with an
 * empty name and empty parameters.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.user.GetUserProfileInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleByVinDBInteractor
import com.cydafen.myseat.coderedesign.presentation.general.InfoViewModel

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class InfoViewModelProvider(private val module: ModuleDefinition) :
    Function1<ParameterList, InfoViewModel> {
    /**
     * Lookups run in constructor order on every call. Each result is cast, so a wrong or missing
     * registration throws before the view model exists. The incoming ParameterList plays no part.
     */
    override fun invoke(it: ParameterList): InfoViewModel = InfoViewModel(
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest("", GetUserProfileInteractor::class, null, emptyParameterDefinition())
            ) as GetUserProfileInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest("", GetDataPlugInfoInteractor::class, null, emptyParameterDefinition())
            ) as GetDataPlugInfoInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest("", GetVehicleByVinDBInteractor::class, null, emptyParameterDefinition())
            ) as GetVehicleByVinDBInteractor
    )
}
