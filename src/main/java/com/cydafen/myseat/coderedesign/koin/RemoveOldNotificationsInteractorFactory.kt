/*
 * Builds a RemoveOldNotificationsInteractor for Koin from two registry lookups in the module's
 * Koin context: a GetNotificationsInteractor and a NotificationsManager, both passed to the
 * constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.alerts.GetNotificationsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.RemoveOldNotificationsInteractor
import com.cydafen.myseat.oldcode.controller.NotificationsManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class RemoveOldNotificationsInteractorFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, RemoveOldNotificationsInteractor> {

    /**
     * Kotlin evaluates constructor arguments left to right, so GetNotificationsInteractor is
     * resolved before NotificationsManager; both must be resolvable in the same context, and the
     * interactor dependency is obtained through the registry like any other definition rather than
     * built here.
     */
    override fun invoke(parametersHolder: ParameterList): RemoveOldNotificationsInteractor {
        return RemoveOldNotificationsInteractor(
            module.koinContext.instanceRegistry.resolve<GetNotificationsInteractor>(
                InstanceRequest("", GetNotificationsInteractor::class, null, emptyParameterDefinition())
            ),
            module.koinContext.instanceRegistry.resolve<NotificationsManager>(
                InstanceRequest("", NotificationsManager::class, null, emptyParameterDefinition())
            )
        )
    }
}
