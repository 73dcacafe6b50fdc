/*
 * Creates an IsAuthorizeToUpdateDataPlugInfoInteractor on each invocation; as an object it holds
 * no state and resolves no dependencies from Koin.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.IsAuthorizeToUpdateDataPlugInfoInteractor
import org.koin.core.parameter.ParameterList

/**
 * Factory to generate an instance of IsAuthorizeToUpdateDataPlugInfoInteractor with Koin
 * */
object IsAuthorizeToUpdateDataPlugInfoInteractorFactory : (ParameterList) -> IsAuthorizeToUpdateDataPlugInfoInteractor {
    /**
     * Takes the Koin ParameterList only to match the function type; its contents are ignored.
     */
    override fun invoke(it: ParameterList): IsAuthorizeToUpdateDataPlugInfoInteractor {
        return IsAuthorizeToUpdateDataPlugInfoInteractor()
    }
}
