/*
 * Builds a new AuthorizeToUpdateDataPlugInfoInteractor each time Koin calls this stateless
 * singleton function object, without looking anything up in the registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.AuthorizeToUpdateDataPlugInfoInteractor
import org.koin.core.parameter.ParameterList

/**
 * Factory to generate an instance of AuthorizeToUpdateDataPlugInfoInteractor with Koin
 * */
object AuthorizeToUpdateDataPlugInfoInteractorFactory : (ParameterList) -> AuthorizeToUpdateDataPlugInfoInteractor {
    /**
     * The ParameterList is not read, so parameters passed at injection time have no effect on the
     * result.
     */
    override fun invoke(it: ParameterList): AuthorizeToUpdateDataPlugInfoInteractor {
        return AuthorizeToUpdateDataPlugInfoInteractor()
    }
}
