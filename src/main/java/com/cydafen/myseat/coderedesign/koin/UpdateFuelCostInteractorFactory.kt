/*
 * Builds an UpdateFuelCostInteractor with no dependencies, so it needs no module and is a single
 * shared object.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.UpdateFuelCostInteractor
import org.koin.core.parameter.ParameterList

object UpdateFuelCostInteractorFactory : Function1<ParameterList, UpdateFuelCostInteractor> {

    override fun invoke(parametersHolder: ParameterList): UpdateFuelCostInteractor {
        return UpdateFuelCostInteractor()
    }
}
