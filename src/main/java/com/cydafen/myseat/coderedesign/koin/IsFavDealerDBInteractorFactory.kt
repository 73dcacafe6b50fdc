/*
 * Koin factory that creates a new IsFavDealerDBInteractor on each call, with no dependency
 * lookups.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dealers.IsFavDealerDBInteractor
import org.koin.core.parameter.ParameterList

/**
 * No-argument construction. The incoming ParameterList goes unused.
 */
internal class IsFavDealerDBInteractorFactory (): Function1<ParameterList,IsFavDealerDBInteractor> {
    override fun invoke(it: ParameterList): IsFavDealerDBInteractor {
        // No caching: each invoke returns a new instance.
        return IsFavDealerDBInteractor(
		)
	}

}
