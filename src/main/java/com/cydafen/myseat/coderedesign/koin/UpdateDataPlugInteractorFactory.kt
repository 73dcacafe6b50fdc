/*
 * Assembles an UpdateDataPlugInteractor from five collaborators resolved from the module's Koin
 * registry on every call: the DataPlugManager, the flag initialiser, the shared-preference int
 * loader, the service restarter and the alert sender. Nothing is cached, so each invoke repeats
 * all five lookups. CheckDPUpdateInteractorFactory also resolves UpdateDataPlugInteractor, so when
 * this factory serves that type, building a CheckDPUpdateInteractor runs it as well.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveDPUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.InitializeFlagsDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.UpdateDataPlugInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.service.RestartServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadIntFromSharedPrefInteractor
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Factory to generate an instance of UpdateDataPlugInteractor with Koin
 * */
class UpdateDataPlugInteractorFactory(private val module: ModuleDefinition) : (ParameterList) -> UpdateDataPlugInteractor {
    /**
     * The ParameterList is ignored; all five arguments come from the registry.
     */
    override fun invoke(it: ParameterList): UpdateDataPlugInteractor {
        // Resolved by class, so this interactor and the one built by
        // GetDataPlugConnectedInfoSyncInteractorFactory hold whatever DataPlugManager the registry
        // returns for that type.
        val manager = module.koinContext.instanceRegistry.resolve<DataPlugManager>(
                InstanceRequest("", DataPlugManager::class, null, emptyParameterDefinition()))
        val initializeFlags = module.koinContext.instanceRegistry.resolve<InitializeFlagsDataPlugInfoInteractor>(
                InstanceRequest("", InitializeFlagsDataPlugInfoInteractor::class, null, emptyParameterDefinition()))
        val loadInt = module.koinContext.instanceRegistry.resolve<LoadIntFromSharedPrefInteractor>(
                InstanceRequest("", LoadIntFromSharedPrefInteractor::class, null, emptyParameterDefinition()))
        val restartService = module.koinContext.instanceRegistry.resolve<RestartServiceInteractor>(
                InstanceRequest("", RestartServiceInteractor::class, null, emptyParameterDefinition()))
        // CheckDPUpdateInteractorFactory resolves this type too; whether both interactors get the
        // same instance depends on how SendOrRemoveDPUpdateInteractor is registered.
        val sendOrRemove = module.koinContext.instanceRegistry.resolve<SendOrRemoveDPUpdateInteractor>(
                InstanceRequest("", SendOrRemoveDPUpdateInteractor::class, null, emptyParameterDefinition()))
        // The lookups do not depend on each other, so their order does not change the result; only
        // the positional order of these arguments must match the constructor.
        return UpdateDataPlugInteractor(manager, initializeFlags, loadInt, restartService, sendOrRemove)
    }
}
