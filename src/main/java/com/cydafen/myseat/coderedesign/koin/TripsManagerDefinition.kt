/*
 * Wires up TripsManager for Koin from ten dependencies resolved out of the enclosing module: six
 * trip-data interactors, GetVehicleByVinDBInteractor, TripRequestMapper and two location managers.
 * Each must have its own definition in the container, and the argument order must match the
 * TripsManager constructor. The injection parameters are ignored.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.TripsManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.location.DomainLocationManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.location.TripLocationManager
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.CreateTripDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.DeleteSentTripDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.DeleteTripDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetAllTripsDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.SendTripDataWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.UpdateTripDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleByVinDBInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.TripRequestMapper

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class TripsManagerDefinition(private val module: ModuleDefinition) : (ParameterList) -> TripsManager {
    override fun invoke(parameters: ParameterList): TripsManager {
        // DomainLocationManager and TripLocationManager are distinct types resolved separately, so
        // removing either definition makes this factory fail when it runs.
        return TripsManager(
            module.get<CreateTripDataInteractor>(),
            module.get<UpdateTripDataInteractor>(),
            module.get<GetAllTripsDataInteractor>(),
            module.get<DeleteTripDataInteractor>(),
            module.get<DeleteSentTripDataInteractor>(),
            module.get<SendTripDataWSInteractor>(),
            module.get<GetVehicleByVinDBInteractor>(),
            module.get<TripRequestMapper>(),
            module.get<DomainLocationManager>(),
            module.get<TripLocationManager>()
        )
    }
}
