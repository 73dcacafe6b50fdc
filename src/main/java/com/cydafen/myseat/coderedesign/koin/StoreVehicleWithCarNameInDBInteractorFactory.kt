/*
 * Creates a StoreVehicleWithCarNameInDBInteractor through its no-argument constructor, so this
 * factory holds no module reference and does no registry lookup.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreVehicleWithCarNameInDBInteractor
import org.koin.core.parameter.ParameterList

internal class StoreVehicleWithCarNameInDBInteractorFactory (): Function1<ParameterList,StoreVehicleWithCarNameInDBInteractor> {
    override fun invoke(it: ParameterList): StoreVehicleWithCarNameInDBInteractor {
        return StoreVehicleWithCarNameInDBInteractor(
		)
	}

}
