/*
 * Creates a LoadIntFromSharedPrefInteractor around the ISeatSharedPreferences instance resolved
 * from the module's Koin registry at invocation time.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadIntFromSharedPrefInteractor
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Factory to generate an instance of LoadIntFromSharedPrefInteractor with Koin
 * */
class LoadIntFromSharedPrefInteractorFactory(private val module: ModuleDefinition) : (ParameterList) -> LoadIntFromSharedPrefInteractor {
    /**
     * Called by Koin for each request; the ParameterList is unused.
     */
    override fun invoke(it: ParameterList): LoadIntFromSharedPrefInteractor {
        // Looked up by interface, so the registered ISeatSharedPreferences implementation decides
        // where the interactor's values come from.
        val preferences = module.koinContext.instanceRegistry.resolve<ISeatSharedPreferences>(
                InstanceRequest("", ISeatSharedPreferences::class, null, emptyParameterDefinition()))
        return LoadIntFromSharedPrefInteractor(preferences)
    }
}
