/*
 * Hands Koin a new StoreVehiclesUrlDBInteractor on each invoke; with no dependencies to resolve,
 * it is an object holding no module definition.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreVehiclesUrlDBInteractor
import org.koin.core.parameter.ParameterList

@Suppress("ClassName")
internal object StoreVehiclesUrlDBInteractorDefinition :
    Function1<ParameterList, StoreVehiclesUrlDBInteractor> {
    override fun invoke(p1: ParameterList): StoreVehiclesUrlDBInteractor =
        StoreVehiclesUrlDBInteractor()

}
