/*
 * Builds a DataPlugAuthenticationByPinInteractor for Koin: invoke takes the DataPlugManager from
 * the module's instance registry and passes it to the constructor, producing a new interactor on
 * each call.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugAuthenticationByPinInteractor
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin Injection definition for [DataPlugAuthenticationByPinInteractor]
 */
internal class DataPlugAuthenticationByPinInteractorDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, DataPlugAuthenticationByPinInteractor> {
    override fun invoke(it: ParameterList): DataPlugAuthenticationByPinInteractor {
        // Looked up by class with a null scope and empty parameters; if the lookup or the cast
        // fails, invoke throws and no interactor is created.
        val manager: DataPlugManager = module.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "", DataPlugManager::class, null, emptyParameterDefinition()
            )
        ) as DataPlugManager
        return DataPlugAuthenticationByPinInteractor(manager)
    }
}
