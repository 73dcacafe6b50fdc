/*
 * Supplies Koin with a GetDataPlugConnectedInfoSyncInteractor that wraps the DataPlugManager
 * resolved from the module's registry at call time.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetDataPlugConnectedInfoSyncInteractor
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Factory to generate an instance of GetDataPlugConnectedInfoSyncInteractor with Koin
 * */
class GetDataPlugConnectedInfoSyncInteractorFactory(private val module: ModuleDefinition) : (ParameterList) -> GetDataPlugConnectedInfoSyncInteractor {
    /**
     * Invoked by Koin for each request for this interactor; the ParameterList it receives is not
     * read.
     */
    override fun invoke(it: ParameterList): GetDataPlugConnectedInfoSyncInteractor {
        // The manager is resolved on every invoke rather than kept in a field, so the factory
        // holds no state beyond its module reference.
        val manager = module.koinContext.instanceRegistry.resolve<DataPlugManager>(
                InstanceRequest("", DataPlugManager::class, null, emptyParameterDefinition()))
        return GetDataPlugConnectedInfoSyncInteractor(manager)
    }
}
