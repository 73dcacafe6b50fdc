/*
 * Builds a SaveBooleanInSharedPrefInteractor for Koin, giving it the ISeatSharedPreferences
 * implementation that it looks up in the owning module's instance registry each time the provider
 * is invoked.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveBooleanInSharedPrefInteractor
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class SaveBooleanInSharedPrefInteractorProvider(private val module: ModuleDefinition) : ((ParameterList) -> SaveBooleanInSharedPrefInteractor) {
    override fun invoke(p: ParameterList): SaveBooleanInSharedPrefInteractor {
        // The lookup asks for the interface type ISeatSharedPreferences, so whichever
        // implementation the registry yields for it is passed in. A non-matching or null result
        // throws at the `as` cast.
        return SaveBooleanInSharedPrefInteractor(module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ISeatSharedPreferences::class, null, emptyParameterDefinition())) as ISeatSharedPreferences)
    }
}
