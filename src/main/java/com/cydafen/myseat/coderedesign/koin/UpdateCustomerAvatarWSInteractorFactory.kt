/*
 * Provides Koin with an UpdateCustomerAvatarWSInteractor backed by the IAccountAdapter that the
 * module's instance registry resolves.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerAvatarWSInteractor
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class UpdateCustomerAvatarWSInteractorFactory (private val thisModule : ModuleDefinition): Function1<ParameterList,UpdateCustomerAvatarWSInteractor> {
    override fun invoke(it: ParameterList): UpdateCustomerAvatarWSInteractor {
        // The adapter is looked up on every invoke, so it must be registered by the time the
        // interactor is first requested. If the lookup fails or the result is not an
        // IAccountAdapter, the call throws.
        return UpdateCustomerAvatarWSInteractor(
			thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IAccountAdapter::class , null, emptyParameterDefinition())) as com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
		)
	}

}
