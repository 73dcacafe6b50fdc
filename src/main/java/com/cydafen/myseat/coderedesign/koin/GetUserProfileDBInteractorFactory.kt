/*
 * Koin factory that ignores its ParameterList and builds a new GetUserProfileDBInteractor with no
 * arguments on each call.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserProfileDBInteractor
import org.koin.core.parameter.ParameterList

internal object GetUserProfileDBInteractorFactory : Function1<ParameterList, GetUserProfileDBInteractor> {
    override operator fun invoke(it: ParameterList): GetUserProfileDBInteractor =
            GetUserProfileDBInteractor()
}
