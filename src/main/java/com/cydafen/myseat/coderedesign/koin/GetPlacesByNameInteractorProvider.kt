/*
 * Gives Koin a factory function that builds a new GetPlacesByNameInteractor, which takes no
 * dependencies, on every invocation.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetPlacesByNameInteractor
import org.koin.core.parameter.ParameterList

object GetPlacesByNameInteractorProvider: ((ParameterList) -> GetPlacesByNameInteractor) {
    override fun invoke(p: ParameterList) = GetPlacesByNameInteractor()
}
