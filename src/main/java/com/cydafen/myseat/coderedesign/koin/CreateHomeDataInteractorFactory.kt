/*
 * Supplies Koin with a function that builds a CreateHomeDataInteractor from two dependencies taken
 * from the Koin context of the module it is given. Both are looked up again on every invoke, so
 * they must be registered by the time the interactor is first requested, not when this factory is
 * created.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.CreateHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.CreateHomeDataRequestMapper
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import kotlin.jvm.internal.Lambda
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class CreateHomeDataInteractorFactory(private val module: ModuleDefinition) : Lambda<CreateHomeDataInteractor>(1), (ParameterList) -> CreateHomeDataInteractor {
    /**
     * The order follows the constructor: the ConnectedCarAdapter first, then the
     * CreateHomeDataRequestMapper. Neither lookup passes any parameters on.
     */
    override fun invoke(it: ParameterList) = CreateHomeDataInteractor(
        module.koinContext.instanceRegistry.resolve<ConnectedCarAdapter>(
            InstanceRequest("", ConnectedCarAdapter::class, null, emptyParameterDefinition())
        ),
        module.koinContext.instanceRegistry.resolve<CreateHomeDataRequestMapper>(
            InstanceRequest("", CreateHomeDataRequestMapper::class, null, emptyParameterDefinition())
        )
    )
}
