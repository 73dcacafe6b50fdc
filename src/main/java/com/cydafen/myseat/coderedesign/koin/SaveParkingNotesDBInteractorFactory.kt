/*
 * Supplies Koin with a function that builds a SaveParkingNotesDBInteractor around an
 * IParkingManager taken from the module's Koin context.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.parking.SaveParkingNotesDBInteractor
import com.cydafen.myseat.oldcode.controller.IParkingManager
import kotlin.jvm.internal.Lambda
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class SaveParkingNotesDBInteractorFactory(private val module: ModuleDefinition) : Lambda<SaveParkingNotesDBInteractor>(1), (ParameterList) -> SaveParkingNotesDBInteractor {
    /**
     * The manager is looked up by its interface type on every invoke. Whatever is bound to
     * IParkingManager at that moment is injected.
     */
    override fun invoke(it: ParameterList) = SaveParkingNotesDBInteractor(
        module.koinContext.instanceRegistry.resolve<IParkingManager>(
            InstanceRequest("", IParkingManager::class, null, emptyParameterDefinition())
        )
    )
}
