/*
 * Builds a SaveSignalsFromServiceInDbInteractor for Koin: invoke looks up DongleMetricsManager in
 * the module's instance registry and passes it to the interactor's constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.SaveSignalsFromServiceInDbInteractor
import com.cydafen.myseat.database.managers.DongleMetricsManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class SaveSignalsFromServiceInDbInteractorFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, SaveSignalsFromServiceInDbInteractor> {

    /**
     * Each call resolves the manager again and builds a new interactor, so DongleMetricsManager
     * must already be resolvable in the same Koin context before the first request.
     */
    override fun invoke(parametersHolder: ParameterList): SaveSignalsFromServiceInDbInteractor {
        return SaveSignalsFromServiceInDbInteractor(
            module.koinContext.instanceRegistry.resolve<DongleMetricsManager>(
                InstanceRequest("", DongleMetricsManager::class, null, emptyParameterDefinition())
            )
        )
    }
}
