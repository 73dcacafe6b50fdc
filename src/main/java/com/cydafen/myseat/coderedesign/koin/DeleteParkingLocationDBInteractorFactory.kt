/*
 * Supplies Koin with a DeleteParkingLocationDBInteractor whose only dependency, an
 * IParkingManager, comes from the registry of the module passed in.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.parking.DeleteParkingLocationDBInteractor
import com.cydafen.myseat.oldcode.controller.IParkingManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class DeleteParkingLocationDBInteractorFactory (private val thisModule : ModuleDefinition): Function1<ParameterList,DeleteParkingLocationDBInteractor> {
    override fun invoke(it: ParameterList): DeleteParkingLocationDBInteractor {
        // The lookup runs on every invoke, not when the factory is built, so IParkingManager only
        // has to be registered before the first request. A wrong type fails at the cast.
        return DeleteParkingLocationDBInteractor(
			thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IParkingManager::class , null, emptyParameterDefinition())) as com.cydafen.myseat.oldcode.controller.IParkingManager
		)
	}

}
