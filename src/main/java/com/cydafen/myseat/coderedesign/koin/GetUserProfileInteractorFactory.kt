/*
 * Koin factory that discards its parameters and returns a newly built GetUserProfileInteractor
 * with no constructor arguments.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.user.GetUserProfileInteractor
import org.koin.core.parameter.ParameterList

internal object GetUserProfileInteractorFactory : Function1<ParameterList, GetUserProfileInteractor> {
    override operator fun invoke(it: ParameterList): GetUserProfileInteractor =
            GetUserProfileInteractor()
}
