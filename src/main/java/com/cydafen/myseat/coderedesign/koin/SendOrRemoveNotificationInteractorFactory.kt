/*
 * Produces a SendOrRemoveNotificationInteractor for Koin by combining the Android Context from the
 * module's androidContext extension with a NotificationsManager resolved from the module's
 * instance registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveNotificationInteractor
import com.cydafen.myseat.oldcode.controller.NotificationsManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class SendOrRemoveNotificationInteractorFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, SendOrRemoveNotificationInteractor> {

    override fun invoke(parameterList: ParameterList): SendOrRemoveNotificationInteractor {
        val module: ModuleDefinition = this@SendOrRemoveNotificationInteractorFactory.module
        // Context comes first and NotificationsManager second, matching the constructor; both are
        // fetched again on each invoke, and the ParameterList is ignored.
        return SendOrRemoveNotificationInteractor(module.androidContext(), module.koinContext.instanceRegistry.resolve(InstanceRequest("", NotificationsManager::class, null, emptyParameterDefinition())) as NotificationsManager)
    }
}
