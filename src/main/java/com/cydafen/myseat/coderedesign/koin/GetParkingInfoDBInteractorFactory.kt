/*
 * Produces a GetParkingInfoDBInteractor for Koin, wired to the IParkingManager that the module's
 * instance registry resolves.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.parking.GetParkingInfoDBInteractor
import com.cydafen.myseat.oldcode.controller.IParkingManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetParkingInfoDBInteractorFactory (private val thisModule : ModuleDefinition): Function1<ParameterList,GetParkingInfoDBInteractor> {
    override fun invoke(it: ParameterList): GetParkingInfoDBInteractor {
        // The lookup happens inside invoke, so the manager can be registered after this factory is
        // created. A lookup failure or a failed cast propagates to the caller.
        return GetParkingInfoDBInteractor(
			thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IParkingManager::class , null, emptyParameterDefinition())) as com.cydafen.myseat.oldcode.controller.IParkingManager
		)
	}

}
