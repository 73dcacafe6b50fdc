/*
 * Supplies Koin with a function that builds a GetStatisticsInfoDataInteractor around the
 * ConnectedCarAdapter held in the module's Koin context.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetStatisticsInfoDataInteractor
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import kotlin.jvm.internal.Lambda
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetStatisticsInfoDataInteractorFactory(private val module: ModuleDefinition) : Lambda<GetStatisticsInfoDataInteractor>(1), (ParameterList) -> GetStatisticsInfoDataInteractor {
    /**
     * The lookup runs on every invoke with an empty parameter definition. The ParameterList given
     * to this factory is never forwarded to the adapter.
     */
    override fun invoke(it: ParameterList) = GetStatisticsInfoDataInteractor(
        module.koinContext.instanceRegistry.resolve<ConnectedCarAdapter>(
            InstanceRequest("", ConnectedCarAdapter::class, null, emptyParameterDefinition())
        )
    )
}
