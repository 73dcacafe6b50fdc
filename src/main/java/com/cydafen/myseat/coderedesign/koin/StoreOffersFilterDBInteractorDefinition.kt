/*
 * Builds a StoreOffersFilterDBInteractor for Koin with no dependencies and no stored state.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.offers.StoreOffersFilterDBInteractor
import org.koin.core.parameter.ParameterList

@Suppress("RemoveExplicitTypeArguments")
internal object StoreOffersFilterDBInteractorDefinition :
    Function1<ParameterList, StoreOffersFilterDBInteractor> {
    /**
     * Every call returns a new instance and does not read the ParameterList.
     */
    override fun invoke(it: ParameterList): StoreOffersFilterDBInteractor = StoreOffersFilterDBInteractor()
}
