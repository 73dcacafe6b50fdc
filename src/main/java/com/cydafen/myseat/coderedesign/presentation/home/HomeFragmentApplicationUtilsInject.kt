/*
 * Supplies an ApplicationUtils on demand. Each invoke asks the Koin instance registry, reached
 * through the given ComponentCallbacks, to resolve an instance from the stored name, scope and
 * parameters. The result is not kept here.
 */
package com.cydafen.myseat.coderedesign.presentation.home

import android.content.ComponentCallbacks
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope

class HomeFragmentApplicationUtilsInject(
		private val componentCallbacks: ComponentCallbacks,
		private val name: String,
		private val scope: Scope?,
		private val parameters: ParameterDefinition
) : Function0<ApplicationUtils> {
	override fun invoke(): ApplicationUtils {
		return componentCallbacks.getKoin().instanceRegistry
				.resolve(InstanceRequest(name, ApplicationUtils::class, scope, parameters))
	}
}
