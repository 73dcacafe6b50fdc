/*
 * Koin factory whose invoke ignores the given parameters and returns a new
 * GetUserFavouriteVehicleDBInteractor built with no arguments.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetUserFavouriteVehicleDBInteractor
import org.koin.core.parameter.ParameterList

internal object GetUserFavouriteVehicleDBInteractorFactory : Function1<ParameterList, GetUserFavouriteVehicleDBInteractor> {
    override operator fun invoke(it: ParameterList): GetUserFavouriteVehicleDBInteractor =
            GetUserFavouriteVehicleDBInteractor()
}
