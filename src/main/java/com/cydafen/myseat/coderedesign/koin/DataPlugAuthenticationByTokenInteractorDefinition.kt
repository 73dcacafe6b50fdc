/*
 * Creates a DataPlugAuthenticationByTokenInteractor for Koin around the DataPlugManager resolved
 * from the module's instance registry, and each invoke returns a separate interactor instance.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugAuthenticationByTokenInteractor
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin Injection definition for [DataPlugAuthenticationByTokenInteractor]
 */
internal class DataPlugAuthenticationByTokenInteractorDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, DataPlugAuthenticationByTokenInteractor> {
    override fun invoke(it: ParameterList): DataPlugAuthenticationByTokenInteractor {
        // Resolved exactly as in the PIN authentication definition, so both interactors receive
        // whatever DataPlugManager the registry provides; a failed resolve or cast throws before
        // construction.
        val manager: DataPlugManager = module.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "", DataPlugManager::class, null, emptyParameterDefinition()
            )
        ) as DataPlugManager
        return DataPlugAuthenticationByTokenInteractor(manager)
    }
}
