/*
 * Builds a FusedLocationSeatManager for Koin around a GetParkingInfoAsyncDBInteractor, which is
 * resolved from the module's instance registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.parking.GetParkingInfoAsyncDBInteractor
import com.cydafen.myseat.coderedesign.presentation.location.FusedLocationSeatManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class FusedLocationSeatManagerProvider(private val thisModule: ModuleDefinition) : Function1<ParameterList, FusedLocationSeatManager> {
    override fun invoke(it: ParameterList): FusedLocationSeatManager {
        // The interactor is requested by class only, with an empty parameter definition, so the
        // ParameterList given to invoke is never forwarded to it.
        val parkingInfoInteractor = thisModule.koinContext.instanceRegistry.resolve<GetParkingInfoAsyncDBInteractor>(InstanceRequest("", GetParkingInfoAsyncDBInteractor::class, null, emptyParameterDefinition()))
        return FusedLocationSeatManager(parkingInfoInteractor)
    }
}
