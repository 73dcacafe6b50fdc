/*
 * Supplies Koin with a function that returns a new GetTripDataInteractor on every call, built
 * without dependencies.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetTripDataInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParameterList

internal object GetTripDataInteractorFactory : Lambda<GetTripDataInteractor>(1), (ParameterList)  -> GetTripDataInteractor {
    /**
     * The incoming ParameterList is ignored.
     */
    override fun invoke(it: ParameterList) = GetTripDataInteractor()
}
