/*
 * Builds a GetNotificationsInteractor for Koin: invoke looks up NotificationsManager in the
 * module's instance registry and passes it to the interactor's constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.alerts.GetNotificationsInteractor
import com.cydafen.myseat.oldcode.controller.NotificationsManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class GetNotificationsInteractorFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, GetNotificationsInteractor> {

    /**
     * Each call resolves the manager again and builds a new interactor, so NotificationsManager
     * must already be resolvable in the same Koin context.
     */
    override fun invoke(parametersHolder: ParameterList): GetNotificationsInteractor {
        return GetNotificationsInteractor(
            module.koinContext.instanceRegistry.resolve<NotificationsManager>(
                InstanceRequest("", NotificationsManager::class, null, emptyParameterDefinition())
            )
        )
    }
}
