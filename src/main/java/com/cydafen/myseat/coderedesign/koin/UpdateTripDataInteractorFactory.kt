/*
 * Supplies Koin with a function that returns a new UpdateTripDataInteractor on every call, built
 * without dependencies.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.UpdateTripDataInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParameterList

internal object UpdateTripDataInteractorFactory : Lambda<UpdateTripDataInteractor>(1), (ParameterList)  -> UpdateTripDataInteractor {
    /**
     * The caller's parameters are not used.
     */
    override fun invoke(it: ParameterList) = UpdateTripDataInteractor()
}
