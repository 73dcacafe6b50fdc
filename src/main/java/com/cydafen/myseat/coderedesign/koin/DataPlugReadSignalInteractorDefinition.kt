/*
 * Creates a DataPlugReadSignalInteractor for Koin by resolving two collaborators from the module's
 * instance registry, the DataPlugManager and a DongleSubscriptionMapper, and passing them to the
 * constructor in that order on every invoke.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugReadSignalInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.DongleSubscriptionMapper
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin Injection definition for [DataPlugReadSignalInteractor]
 */
internal class DataPlugReadSignalInteractorDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, DataPlugReadSignalInteractor> {
    override fun invoke(it: ParameterList): DataPlugReadSignalInteractor {
        val manager: DataPlugManager = module.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "", DataPlugManager::class, null, emptyParameterDefinition()
            )
        ) as DataPlugManager
        // DataPlugSubscribeSignalInteractorDefinition resolves the same DongleSubscriptionMapper
        // class, so both interactors depend on the registry's binding for it.
        val mapper: DongleSubscriptionMapper =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    DongleSubscriptionMapper::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as DongleSubscriptionMapper
        // Manager goes first and mapper second; the constructor runs only after both lookups and
        // casts succeed.
        return DataPlugReadSignalInteractor(manager, mapper)
    }
}
