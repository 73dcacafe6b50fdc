/*
 * Builds a GetVehiclesWithDataPlugInteractor for Koin; with no dependencies to resolve, a single
 * object can serve.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehiclesWithDataPlugInteractor
import org.koin.core.parameter.ParameterList

@Suppress("RemoveExplicitTypeArguments")
internal object GetVehiclesWithDataPlugInteractorDefinition :
    Function1<ParameterList, GetVehiclesWithDataPlugInteractor> {
    /**
     * The ParameterList is not read, and each call constructs a new interactor.
     */
    override fun invoke(it: ParameterList): GetVehiclesWithDataPlugInteractor = GetVehiclesWithDataPlugInteractor()
}
