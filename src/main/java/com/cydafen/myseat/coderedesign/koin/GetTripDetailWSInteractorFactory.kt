/*
 * Supplies Koin with a function that builds a GetTripDetailWSInteractor around the
 * ConnectedCarAdapter registered in the module's Koin context.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetTripDetailWSInteractor
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import kotlin.jvm.internal.Lambda
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetTripDetailWSInteractorFactory(private val module: ModuleDefinition) : Lambda<GetTripDetailWSInteractor>(1), (ParameterList) -> GetTripDetailWSInteractor {
    /**
     * The adapter is looked up on every invoke, not when the factory is built. It must be
     * registered before this interactor is first requested.
     */
    override fun invoke(it: ParameterList) = GetTripDetailWSInteractor(
        module.koinContext.instanceRegistry.resolve<ConnectedCarAdapter>(
            InstanceRequest("", ConnectedCarAdapter::class, null, emptyParameterDefinition())
        )
    )
}
