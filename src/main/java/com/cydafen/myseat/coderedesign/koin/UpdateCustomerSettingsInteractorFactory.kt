/*
 * Builds an UpdateCustomerSettingsInteractor around the IAccountAdapter that the module's Koin
 * registry resolves at invocation time.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsInteractor
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Factory to generate an instance of UpdateCustomerSettingsInteractor with Koin
 * */
class UpdateCustomerSettingsInteractorFactory(private val module: ModuleDefinition) : (ParameterList) -> UpdateCustomerSettingsInteractor {
    /**
     * Invoked once per request for this interactor; the ParameterList it receives is not used.
     */
    override fun invoke(it: ParameterList): UpdateCustomerSettingsInteractor {
        // Resolved by the interface type, so the registered IAccountAdapter implementation
        // determines which endpoint adapter the interactor calls.
        val adapter = module.koinContext.instanceRegistry.resolve<IAccountAdapter>(
                InstanceRequest("", IAccountAdapter::class, null, emptyParameterDefinition()))
        return UpdateCustomerSettingsInteractor(adapter)
    }
}
