/*
 * Gives Koin a factory for GetVehicleUrlsInteractor, pulling the VehicleAdapter from the instance
 * registry of the module definition supplied to the constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleUrlsInteractor
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetVehicleUrlsInteractorDefinition(
    private val `$this$module`: ModuleDefinition
) : Function1<ParameterList, GetVehicleUrlsInteractor> {
    /**
     * p1 is unused; each invoke repeats the lookup, and a resolved object that is not a
     * VehicleAdapter makes the cast throw.
     */
    override fun invoke(p1: ParameterList): GetVehicleUrlsInteractor =
        GetVehicleUrlsInteractor(
            vehicleAdapter = `$this$module`.koinContext.instanceRegistry
                .resolve(InstanceRequest("", VehicleAdapter::class, null, emptyParameterDefinition()))as
                    VehicleAdapter
        )
}
