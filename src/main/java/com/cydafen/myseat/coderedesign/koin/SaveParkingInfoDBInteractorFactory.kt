/*
 * Builds a SaveParkingInfoDBInteractor for Koin, using the IParkingManager taken from the module's
 * instance registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.parking.SaveParkingInfoDBInteractor
import com.cydafen.myseat.oldcode.controller.IParkingManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class SaveParkingInfoDBInteractorFactory (private val thisModule : ModuleDefinition): Function1<ParameterList,SaveParkingInfoDBInteractor> {
    override fun invoke(it: ParameterList): SaveParkingInfoDBInteractor {
        // The registry is asked on every invoke, not ahead of time. If it returns something other
        // than an IParkingManager, the as cast throws ClassCastException.
        return SaveParkingInfoDBInteractor(
			thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IParkingManager::class , null, emptyParameterDefinition())) as com.cydafen.myseat.oldcode.controller.IParkingManager
		)
	}

}
