/*
 * Koin factory that creates a new GetUserProfileSyncDBInteractor on every invocation, with nothing
 * resolved from the registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserProfileSyncDBInteractor
import org.koin.core.parameter.ParameterList

/**
 * Holds no ModuleDefinition because the constructor takes no arguments.
 */
internal class GetUserProfileSyncDBInteractorFactory (): Function1<ParameterList,GetUserProfileSyncDBInteractor> {
    /**
     * The ParameterList is never read.
     */
    override fun invoke(it: ParameterList): GetUserProfileSyncDBInteractor {
        return GetUserProfileSyncDBInteractor(
		)
	}

}
