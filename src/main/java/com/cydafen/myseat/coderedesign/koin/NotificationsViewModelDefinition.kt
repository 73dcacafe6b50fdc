/*
 * Koin definition function that builds a NotificationsViewModel around the NotificationsManager
 * from the oldcode controller package. That manager is fetched from the module's Koin registry on
 * every call.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.notifications.NotificationsViewModel
import com.cydafen.myseat.oldcode.controller.NotificationsManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class NotificationsViewModelDefinition(private val thisModule: ModuleDefinition) :
  (ParameterList) -> NotificationsViewModel {
  /**
   * The cast requires the registered instance to be a NotificationsManager, or invoke throws
   * ClassCastException.
   */
  override fun invoke(it: ParameterList): NotificationsViewModel = NotificationsViewModel(
      thisModule.koinContext.instanceRegistry.resolve(
          InstanceRequest("", NotificationsManager::class,
              null, emptyParameterDefinition())) as NotificationsManager)
}
