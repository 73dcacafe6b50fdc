/*
 * Builds a RestartServiceInteractor for Koin from a DataPlugManager and a
 * StartDongleServiceInteractor, both resolved through the held module definition's instance
 * registry, so one interactor here is itself obtained from the registry rather than constructed
 * directly.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.StartDongleServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.service.RestartServiceInteractor
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("ClassName")
internal class RestartServiceInteractorDefinition(
    private val `$this$module`: ModuleDefinition
) : Function1<ParameterList, RestartServiceInteractor> {
    /**
     * p1 is ignored; the DataPlugManager is resolved first, then the StartDongleServiceInteractor,
     * both must be registered by then, and each cast throws if the registry returns another type.
     */
    override fun invoke(p1: ParameterList): RestartServiceInteractor = RestartServiceInteractor(
        dataPlugManager = `$this$module`.koinContext.instanceRegistry
            .resolve(InstanceRequest("", DataPlugManager::class, null, emptyParameterDefinition()))as
                DataPlugManager,
        startDongleServiceInteractor = `$this$module`.koinContext.instanceRegistry
            .resolve(InstanceRequest("", StartDongleServiceInteractor::class, null, emptyParameterDefinition()))as
                StartDongleServiceInteractor
    )
}
