/*
 * Builds an UpdateCustomerSettingsConsentsInteractor for Koin: invoke looks up the IAccountAdapter
 * interface in the module's instance registry and passes it to the interactor's constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsConsentsInteractor
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class UpdateCustomerSettingsConsentsInteractorFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, UpdateCustomerSettingsConsentsInteractor> {

    /**
     * Lookup is by the interface type, so whatever is registered under IAccountAdapter gets
     * injected; each call builds a new interactor and needs that binding present in the same
     * context.
     */
    override fun invoke(parametersHolder: ParameterList): UpdateCustomerSettingsConsentsInteractor {
        return UpdateCustomerSettingsConsentsInteractor(
            module.koinContext.instanceRegistry.resolve<IAccountAdapter>(
                InstanceRequest("", IAccountAdapter::class, null, emptyParameterDefinition())
            )
        )
    }
}
