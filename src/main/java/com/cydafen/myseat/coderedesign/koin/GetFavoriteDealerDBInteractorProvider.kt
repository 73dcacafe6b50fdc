/*
 * Gives Koin a factory function that builds a new GetFavoriteDealerDBInteractor, which takes no
 * dependencies, on every invocation.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor
import org.koin.core.parameter.ParameterList

object GetFavoriteDealerDBInteractorProvider: ((ParameterList) -> GetFavoriteDealerDBInteractor) {
    override fun invoke(p: ParameterList) = GetFavoriteDealerDBInteractor()
}
