/*
 * Supplies Koin with a function that returns a new CreateTripDataInteractor on every call, built
 * without dependencies.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.CreateTripDataInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParameterList

internal object CreateTripDataInteractorFactory : Lambda<CreateTripDataInteractor>(1), (ParameterList)  -> CreateTripDataInteractor {
    /**
     * The caller's parameters are not used.
     */
    override fun invoke(it: ParameterList) = CreateTripDataInteractor()
}
