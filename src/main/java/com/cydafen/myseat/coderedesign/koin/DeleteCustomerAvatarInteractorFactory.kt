/*
 * Supplies Koin with a function that builds a DeleteCustomerAvatarInteractor around an
 * IAccountAdapter taken from the module's Koin context.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.DeleteCustomerAvatarInteractor
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import kotlin.jvm.internal.Lambda
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class DeleteCustomerAvatarInteractorFactory(private val module: ModuleDefinition) : Lambda<DeleteCustomerAvatarInteractor>(1), (ParameterList) -> DeleteCustomerAvatarInteractor {
    /**
     * The adapter is looked up by its interface type on every invoke, with an empty parameter
     * definition. The interactor gets whatever is bound to IAccountAdapter at that moment.
     */
    override fun invoke(it: ParameterList) = DeleteCustomerAvatarInteractor(
        module.koinContext.instanceRegistry.resolve<IAccountAdapter>(
            InstanceRequest("", IAccountAdapter::class, null, emptyParameterDefinition())
        )
    )
}
