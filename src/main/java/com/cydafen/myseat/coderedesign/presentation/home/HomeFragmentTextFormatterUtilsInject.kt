/*
 * Gives out a TextFormatterUtils on demand. Every invoke resolves it through the Koin instance
 * registry reachable from the ComponentCallbacks, using the name, nullable scope and parameters
 * passed in at construction.
 */
package com.cydafen.myseat.coderedesign.presentation.home

import android.content.ComponentCallbacks
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope

class HomeFragmentTextFormatterUtilsInject(
		private val componentCallbacks: ComponentCallbacks,
		private val name: String,
		private val scope: Scope?,
		private val parameters: ParameterDefinition
) : Function0<TextFormatterUtils> {
	override fun invoke(): TextFormatterUtils {
		return componentCallbacks.getKoin().instanceRegistry
				.resolve(InstanceRequest(name, TextFormatterUtils::class, scope, parameters))
	}
}
