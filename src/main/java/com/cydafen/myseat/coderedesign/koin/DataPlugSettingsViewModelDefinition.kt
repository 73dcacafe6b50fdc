/*
 * Wires DataPlugSettingsViewModel for Koin from seven registered dependencies: four interactors
 * from the datapluginfo package, an interactor that loads an int from shared preferences,
 * MappingTableUtils and DataPlugManager. The definition holds only the module reference and keeps
 * nothing between calls, so every invocation performs all seven lookups again against the module's
 * Koin context. Arguments are passed by name. Reordering them in the call changes only the order
 * in which the lookups run, not which dependency fills which parameter.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.AuthorizeToUpdateDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetDataPlugInfoSyncInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.UpdateDataPlugInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadIntFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.presentation.settings.DataPlugSettingsViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.MappingTableUtils
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Implements Function1, so an instance can be called wherever a
 * ParameterList-to-DataPlugSettingsViewModel function is expected. The ParameterList passed to
 * invoke is never read, so any parameters a caller supplies are dropped. The ModuleDefinition is
 * the only state, and it is used solely to reach koinContext.instanceRegistry. If the ViewModel
 * gains a constructor parameter, invoke needs a matching named argument and lookup, or the call
 * stops compiling.
 */
internal class DataPlugSettingsViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, DataPlugSettingsViewModel> {

    /**
     * Lookups run in argument order, from getDataPlugInfoInteractor down to dataPlugManager. If one
     * throws, the earlier ones have already been resolved and no ViewModel is returned. Every
     * request carries an empty parameter definition, so none of the seven bindings receives
     * parameters from this call.
     */
    override fun invoke(it: ParameterList): DataPlugSettingsViewModel =
        DataPlugSettingsViewModel(
            getDataPlugInfoInteractor = thisModule.koinContext.instanceRegistry.resolve<GetDataPlugInfoInteractor>(
                InstanceRequest(
                    "",
                    GetDataPlugInfoInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ),
            getDataPlugInfoSyncInteractor = thisModule.koinContext.instanceRegistry.resolve<GetDataPlugInfoSyncInteractor>(
                InstanceRequest(
                    "",
                    GetDataPlugInfoSyncInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ),
            authorizeToUpdateDataPlugInfoInteractor = thisModule.koinContext.instanceRegistry.resolve<AuthorizeToUpdateDataPlugInfoInteractor>(
                InstanceRequest(
                    "",
                    AuthorizeToUpdateDataPlugInfoInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ),
            loadIntFromSharedPrefInteractor = thisModule.koinContext.instanceRegistry.resolve<LoadIntFromSharedPrefInteractor>(
                InstanceRequest(
                    "",
                    LoadIntFromSharedPrefInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ),
            updateDataPlugInteractor = thisModule.koinContext.instanceRegistry.resolve<UpdateDataPlugInteractor>(
                InstanceRequest(
                    "",
                    UpdateDataPlugInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ),
            mappingTableUtils = thisModule.koinContext.instanceRegistry.resolve<MappingTableUtils>(
                InstanceRequest(
                    "",
                    MappingTableUtils::class,
                    null,
                    emptyParameterDefinition()
                )
            ),
            dataPlugManager = thisModule.koinContext.instanceRegistry.resolve<DataPlugManager>(
                InstanceRequest(
                    "",
                    DataPlugManager::class,
                    null,
                    emptyParameterDefinition()
                )
            )
        )

}
