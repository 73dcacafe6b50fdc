/*
 * Koin factory that ignores its parameters and builds a new GetAllDealersDBInteractor, with no
 * arguments, on every call.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetAllDealersDBInteractor
import org.koin.core.parameter.ParameterList

internal object GetAllDealersDBInteractorFactory : Function1<ParameterList, GetAllDealersDBInteractor> {
    override operator fun invoke(it: ParameterList): GetAllDealersDBInteractor =
            GetAllDealersDBInteractor()
}
