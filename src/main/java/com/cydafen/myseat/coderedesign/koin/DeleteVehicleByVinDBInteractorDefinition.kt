/*
 * Builds a DeleteVehicleByVinDBInteractor for Koin with no dependencies and no stored state, so a
 * single shared object is enough.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.DeleteVehicleByVinDBInteractor
import org.koin.core.parameter.ParameterList

@Suppress("RemoveExplicitTypeArguments")
internal object DeleteVehicleByVinDBInteractorDefinition :
    Function1<ParameterList, DeleteVehicleByVinDBInteractor> {
    /**
     * The injection parameters are ignored, and each call returns a newly constructed interactor.
     */
    override fun invoke(it: ParameterList): DeleteVehicleByVinDBInteractor = DeleteVehicleByVinDBInteractor()
}
