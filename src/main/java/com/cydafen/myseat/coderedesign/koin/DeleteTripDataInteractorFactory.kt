/*
 * Supplies Koin with a function that returns a new DeleteTripDataInteractor on every call, built
 * without dependencies.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.DeleteTripDataInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParameterList

internal object DeleteTripDataInteractorFactory : Lambda<DeleteTripDataInteractor>(1), (ParameterList)  -> DeleteTripDataInteractor {
    /**
     * The incoming ParameterList is ignored.
     */
    override fun invoke(it: ParameterList) = DeleteTripDataInteractor()
}
