/*
 * Koin factory that ignores the ParameterList it receives and creates a new
 * SaveFavoriteDealerDBInteractor, without dependencies, on each call.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dealers.SaveFavoriteDealerDBInteractor
import org.koin.core.parameter.ParameterList

internal object SaveFavoriteDealerDBInteractorFactory : Function1<ParameterList, SaveFavoriteDealerDBInteractor> {
    override operator fun invoke(it: ParameterList): SaveFavoriteDealerDBInteractor =
            SaveFavoriteDealerDBInteractor()
}
