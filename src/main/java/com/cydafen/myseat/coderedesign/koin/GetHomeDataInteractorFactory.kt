/*
 * Builds a GetHomeDataInteractor for Koin: invoke looks up ConnectedCarAdapter in the module's
 * instance registry and passes it to the interactor's constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetHomeDataInteractor
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class GetHomeDataInteractorFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, GetHomeDataInteractor> {

    /**
     * Each call resolves the adapter again and builds a new interactor, so ConnectedCarAdapter
     * must already be resolvable in the same Koin context.
     */
    override fun invoke(parametersHolder: ParameterList): GetHomeDataInteractor {
        return GetHomeDataInteractor(
            module.koinContext.instanceRegistry.resolve<ConnectedCarAdapter>(
                InstanceRequest("", ConnectedCarAdapter::class, null, emptyParameterDefinition())
            )
        )
    }
}
