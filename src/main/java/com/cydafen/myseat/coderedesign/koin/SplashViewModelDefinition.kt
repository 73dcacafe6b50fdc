/*
 * Supplies a SplashViewModel to Koin from five dependencies resolved in the instance registry.
 * Three of them are the force-update, maintenance and force-deprecate interactors, followed by a
 * shared-preference boolean writer and DataPlugManager. The registry is reached through the stored
 * ModuleDefinition every time the definition runs. Because the arguments are positional, their
 * order here must match the SplashViewModel constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.forceDeprecate.GetForceDeprecateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.forceupdate.GetForceUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.maintenanceinit.GetMaintenanceInitInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveBooleanInSharedPrefInteractor
import com.cydafen.myseat.coderedesign.presentation.splash.SplashViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Implements Function1 so Koin can call it as the factory for SplashViewModel.
 */
internal class SplashViewModelDefinition(private val moduleDefinition: ModuleDefinition) : Function1<ParameterList, SplashViewModel> {

    /**
     * Nothing is taken from the ParameterList. Every argument is requested by class with an empty
     * parameter definition, so Koin must hold a definition for each of the five types or the call
     * fails. Any reuse of instances across calls depends on how those types are registered.
     */
    override fun invoke(it: ParameterList): SplashViewModel = SplashViewModel(moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", GetForceUpdateInteractor::class, null,
        emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", GetMaintenanceInitInteractor::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", GetForceDeprecateInteractor::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", SaveBooleanInSharedPrefInteractor::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugManager::class, null,
            emptyParameterDefinition())))
}
