/*
 * Creates a LoadBooleanFromSharedPrefInteractor backed by the ISeatSharedPreferences instance that
 * the module's Koin registry resolves when the factory is invoked.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadBooleanFromSharedPrefInteractor
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Factory to generate an instance of LoadBooleanFromSharedPrefInteractor with Koin
 * */
class LoadBooleanFromSharedPrefInteractorFactory(private val module: ModuleDefinition) : (ParameterList) -> LoadBooleanFromSharedPrefInteractor {
    /**
     * Runs once per request for this interactor; the incoming ParameterList is never read.
     */
    override fun invoke(it: ParameterList): LoadBooleanFromSharedPrefInteractor {
        // Resolved by the interface type, so whichever implementation is registered for
        // ISeatSharedPreferences is the one the interactor reads from.
        val preferences = module.koinContext.instanceRegistry.resolve<ISeatSharedPreferences>(
                InstanceRequest("", ISeatSharedPreferences::class, null, emptyParameterDefinition()))
        return LoadBooleanFromSharedPrefInteractor(preferences)
    }
}
