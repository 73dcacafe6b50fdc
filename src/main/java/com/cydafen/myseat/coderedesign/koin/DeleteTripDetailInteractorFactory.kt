/*
 * Supplies Koin with a function that builds a DeleteTripDetailInteractor around the
 * ConnectedCarAdapter registered in the module's Koin context.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.DeleteTripDetailInteractor
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import kotlin.jvm.internal.Lambda
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class DeleteTripDetailInteractorFactory(private val module: ModuleDefinition) : Lambda<DeleteTripDetailInteractor>(1), (ParameterList) -> DeleteTripDetailInteractor {
    /**
     * The adapter is looked up on every invoke, not when the factory is built. It must be
     * registered before this interactor is first requested.
     */
    override fun invoke(it: ParameterList) = DeleteTripDetailInteractor(
        module.koinContext.instanceRegistry.resolve<ConnectedCarAdapter>(
            InstanceRequest("", ConnectedCarAdapter::class, null, emptyParameterDefinition())
        )
    )
}
