/*
 * Builds a DataPlugUpdateManager for Koin by resolving four interactors from the module's instance
 * registry and passing them to its constructor. The incoming ParameterList is ignored. Each lookup
 * names only a class, so the manager receives whatever definition the registry holds for that
 * interactor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugUpdateManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.SetAllUpdateNeededDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.GetDataPlugUpdateWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.file.SaveFileInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveIntInSharedPrefInteractor
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class DataPlugUpdateManagerProvider(private val thisModule: ModuleDefinition) : Function1<ParameterList, DataPlugUpdateManager> {
    override fun invoke(it: ParameterList): DataPlugUpdateManager {
        // Lookups run one after another before construction, so if any interactor cannot be
        // resolved, the manager is never created.
        val getUpdateInteractor = thisModule.koinContext.instanceRegistry.resolve<GetDataPlugUpdateWSInteractor>(InstanceRequest("", GetDataPlugUpdateWSInteractor::class, null, emptyParameterDefinition()))
        val saveFileInteractor = thisModule.koinContext.instanceRegistry.resolve<SaveFileInteractor>(InstanceRequest("", SaveFileInteractor::class, null, emptyParameterDefinition()))
        val saveIntInteractor = thisModule.koinContext.instanceRegistry.resolve<SaveIntInSharedPrefInteractor>(InstanceRequest("", SaveIntInSharedPrefInteractor::class, null, emptyParameterDefinition()))
        val setAllUpdateNeededInteractor = thisModule.koinContext.instanceRegistry.resolve<SetAllUpdateNeededDBInteractor>(InstanceRequest("", SetAllUpdateNeededDBInteractor::class, null, emptyParameterDefinition()))
        // Each of the four parameters has its own type, so the compiler checks that the argument
        // order matches the constructor.
        return DataPlugUpdateManager(getUpdateInteractor, saveFileInteractor, saveIntInteractor, setAllUpdateNeededInteractor)
    }
}
