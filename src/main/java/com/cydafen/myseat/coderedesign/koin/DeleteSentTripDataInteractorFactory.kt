/*
 * Supplies Koin with a function that returns a new DeleteSentTripDataInteractor on every call,
 * built without dependencies.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.DeleteSentTripDataInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParameterList

internal object DeleteSentTripDataInteractorFactory : Lambda<DeleteSentTripDataInteractor>(1), (ParameterList)  -> DeleteSentTripDataInteractor {
    /**
     * The incoming ParameterList is ignored.
     */
    override fun invoke(it: ParameterList) = DeleteSentTripDataInteractor()
}
