/*
 * Builds a ConfigPDUInteractor for Koin: invoke looks up SendPduAdapter in the module's instance
 * registry and passes it to the interactor's constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.sendpdu.ConfigPDUInteractor
import com.cydafen.myseat.services.endpoints.adapter.SendPduAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class ConfigPDUInteractorFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, ConfigPDUInteractor> {

    /**
     * Each call resolves the adapter again and builds a new interactor, so SendPduAdapter must be
     * resolvable in the same Koin context.
     */
    override fun invoke(parametersHolder: ParameterList): ConfigPDUInteractor {
        return ConfigPDUInteractor(
            module.koinContext.instanceRegistry.resolve<SendPduAdapter>(
                InstanceRequest("", SendPduAdapter::class, null, emptyParameterDefinition())
            )
        )
    }
}
