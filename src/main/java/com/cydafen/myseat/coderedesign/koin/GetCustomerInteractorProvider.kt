/*
 * Supplies Koin with a GetCustomerInteractor whose only dependency, an IAccountAdapter, comes from
 * the module's instance registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerInteractor
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetCustomerInteractorProvider(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, GetCustomerInteractor> {
    /**
     * Each call builds a new GetCustomerInteractor around whatever IAccountAdapter the registry
     * returns; a wrong type fails at the cast.
     */
    override fun invoke(it: ParameterList): GetCustomerInteractor = GetCustomerInteractor(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IAccountAdapter::class, null, emptyParameterDefinition())) as IAccountAdapter)
}
