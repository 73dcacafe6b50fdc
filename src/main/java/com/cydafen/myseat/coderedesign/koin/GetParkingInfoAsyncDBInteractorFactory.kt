/*
 * Produces a GetParkingInfoAsyncDBInteractor for Koin and wires in the IParkingManager that the
 * surrounding module's registry resolves.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.parking.GetParkingInfoAsyncDBInteractor
import com.cydafen.myseat.oldcode.controller.IParkingManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetParkingInfoAsyncDBInteractorFactory (private val thisModule : ModuleDefinition): Function1<ParameterList,GetParkingInfoAsyncDBInteractor> {
    override fun invoke(it: ParameterList): GetParkingInfoAsyncDBInteractor {
        // The manager is resolved again on every invoke, so each new interactor gets whatever the
        // registry returns at that moment. A non-matching type throws at the as cast.
        return GetParkingInfoAsyncDBInteractor(
			thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IParkingManager::class , null, emptyParameterDefinition())) as com.cydafen.myseat.oldcode.controller.IParkingManager
		)
	}

}
