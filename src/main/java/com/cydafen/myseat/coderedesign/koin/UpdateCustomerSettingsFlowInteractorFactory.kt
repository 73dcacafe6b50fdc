/*
 * Builds an UpdateCustomerSettingsFlowInteractor for Koin: invoke looks up
 * CustomerSettingsRepository in the module's instance registry and passes it to the interactor's
 * constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsFlowInteractor
import com.cydafen.myseat.coderedesign.domain.repository.customer.CustomerSettingsRepository
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class UpdateCustomerSettingsFlowInteractorFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, UpdateCustomerSettingsFlowInteractor> {

    /**
     * Each call resolves the repository again and builds a new interactor, so
     * CustomerSettingsRepository must already be resolvable in the same Koin context before this
     * definition is first requested.
     */
    override fun invoke(parametersHolder: ParameterList): UpdateCustomerSettingsFlowInteractor {
        return UpdateCustomerSettingsFlowInteractor(
            module.koinContext.instanceRegistry.resolve<CustomerSettingsRepository>(
                InstanceRequest("", CustomerSettingsRepository::class, null, emptyParameterDefinition())
            )
        )
    }
}
