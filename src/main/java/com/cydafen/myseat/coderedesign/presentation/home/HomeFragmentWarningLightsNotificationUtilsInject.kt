/*
 * Resolves a WarningLightsNotificationUtils each time it is invoked. It sends an InstanceRequest
 * with the stored name, scope and parameter definition to the Koin registry behind the given
 * ComponentCallbacks. Any instance reuse comes from the registry, not from this class.
 */
package com.cydafen.myseat.coderedesign.presentation.home

import android.content.ComponentCallbacks
import com.cydafen.myseat.coderedesign.presentation.utils.WarningLightsNotificationUtils
import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope

class HomeFragmentWarningLightsNotificationUtilsInject(
		private val componentCallbacks: ComponentCallbacks,
		private val name: String,
		private val scope: Scope?,
		private val parameters: ParameterDefinition
) : Function0<WarningLightsNotificationUtils> {
	override fun invoke(): WarningLightsNotificationUtils {
		return componentCallbacks.getKoin().instanceRegistry
				.resolve(InstanceRequest(name, WarningLightsNotificationUtils::class, scope, parameters))
	}
}
