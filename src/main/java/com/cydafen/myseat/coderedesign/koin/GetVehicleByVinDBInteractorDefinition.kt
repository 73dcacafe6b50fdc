/*
 * Builds a GetVehicleByVinDBInteractor for Koin; the interactor needs no constructor arguments.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleByVinDBInteractor
import org.koin.core.parameter.ParameterList

@Suppress("RemoveExplicitTypeArguments")
internal object GetVehicleByVinDBInteractorDefinition :
    Function1<ParameterList, GetVehicleByVinDBInteractor> {
    /**
     * Each invoke returns a new interactor, and no parameters are used.
     */
    override fun invoke(it: ParameterList): GetVehicleByVinDBInteractor = GetVehicleByVinDBInteractor()
}
