/*
 * Koin factory that discards its parameter list and returns a freshly constructed
 * GetNearestDealerDBInteractor with no dependencies.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetNearestDealerDBInteractor
import org.koin.core.parameter.ParameterList

internal object GetNearestDealerDBInteractorFactory : Function1<ParameterList, GetNearestDealerDBInteractor> {
    override operator fun invoke(it: ParameterList): GetNearestDealerDBInteractor =
            GetNearestDealerDBInteractor()
}
