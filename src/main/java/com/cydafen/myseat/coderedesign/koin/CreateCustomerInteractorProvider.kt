/*
 * Builds a CreateCustomerInteractor for Koin by fetching its IAccountAdapter dependency from the
 * owning module's instance registry each time the provider is invoked.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.CreateCustomerInteractor
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class CreateCustomerInteractorProvider(private val module: ModuleDefinition) : ((ParameterList) -> CreateCustomerInteractor) {
    override fun invoke(p: ParameterList): CreateCustomerInteractor {
        // The adapter is requested with an empty parameter definition. A result of another type,
        // or null, makes the `as` cast throw instead of building the interactor.
        return CreateCustomerInteractor(module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", IAccountAdapter::class, null, emptyParameterDefinition())) as IAccountAdapter)
    }
}
