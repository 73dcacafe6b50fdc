/*
 * Supplies Koin with a function that returns a new GetAllTripsDataInteractor on every call, built
 * without dependencies.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetAllTripsDataInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParameterList

internal object GetAllTripsDataInteractorFactory : Lambda<GetAllTripsDataInteractor>(1), (ParameterList)  -> GetAllTripsDataInteractor {
    /**
     * The caller's parameters are not used.
     */
    override fun invoke(it: ParameterList) = GetAllTripsDataInteractor()
}
