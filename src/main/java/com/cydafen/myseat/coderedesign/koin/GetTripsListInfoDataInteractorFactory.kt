/*
 * Supplies Koin with a function that builds a GetTripsListInfoDataInteractor around the
 * ConnectedCarAdapter held in the module's Koin context.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetTripsListInfoDataInteractor
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import kotlin.jvm.internal.Lambda
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetTripsListInfoDataInteractorFactory(private val module: ModuleDefinition) : Lambda<GetTripsListInfoDataInteractor>(1), (ParameterList) -> GetTripsListInfoDataInteractor {
    /**
     * The lookup runs on every invoke with an empty parameter definition. The ParameterList given
     * to this factory is never forwarded to the adapter.
     */
    override fun invoke(it: ParameterList) = GetTripsListInfoDataInteractor(
        module.koinContext.instanceRegistry.resolve<ConnectedCarAdapter>(
            InstanceRequest("", ConnectedCarAdapter::class, null, emptyParameterDefinition())
        )
    )
}
