/*
 * Builds a GetConnectedToDataPlugVehicleInteractor for Koin by looking up its two collaborators,
 * GetVehicleByVinDBInteractor and DataPlugManager, in the module's instance registry each time it
 * is invoked. Keeping the module means the lookups use the same Koin context that holds the other
 * definitions, and both types must be registered there for resolution to succeed.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetConnectedToDataPlugVehicleInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleByVinDBInteractor
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * This only silences the IDE inspection on the explicit type arguments given to resolve; it has no
 * effect at runtime.
 */
@Suppress("RemoveExplicitTypeArguments")
internal class GetConnectedToDataPlugVehicleInteractorDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, GetConnectedToDataPlugVehicleInteractor> {
    /**
     * The dependencies are resolved in constructor order, vehicle lookup first, then the manager.
     * The caller's ParameterList is not passed on; each request carries an empty parameter
     * definition instead.
     */
    override fun invoke(it: ParameterList): GetConnectedToDataPlugVehicleInteractor =
        GetConnectedToDataPlugVehicleInteractor(
            module.koinContext.instanceRegistry.resolve<GetVehicleByVinDBInteractor>(
                InstanceRequest(
                    "",
                    GetVehicleByVinDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ),
            module.koinContext.instanceRegistry.resolve<DataPlugManager>(
                InstanceRequest("", DataPlugManager::class, null, emptyParameterDefinition())
            )
        )
}
