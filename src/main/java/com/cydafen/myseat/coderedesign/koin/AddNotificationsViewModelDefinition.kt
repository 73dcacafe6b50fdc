/*
 * Koin definition function that builds an AddNotificationsViewModel with no dependencies, so
 * nothing is resolved from the registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.notifications.AddNotificationsViewModel
import org.koin.core.parameter.ParameterList

internal object AddNotificationsViewModelDefinition :
  (ParameterList) -> AddNotificationsViewModel {
  override fun invoke(it: ParameterList): AddNotificationsViewModel = AddNotificationsViewModel()
}
