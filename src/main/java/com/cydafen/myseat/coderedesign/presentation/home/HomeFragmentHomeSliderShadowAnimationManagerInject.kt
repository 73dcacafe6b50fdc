/*
 * Resolves a HomeSliderShadowAnimationManager lazily for the home screen. Each invoke builds an
 * InstanceRequest from the stored name, scope and parameters and hands it to the Koin instance
 * registry of the given ComponentCallbacks. This class keeps no cache of its own.
 */
package com.cydafen.myseat.coderedesign.presentation.home

import android.content.ComponentCallbacks
import com.cydafen.myseat.coderedesign.presentation.utils.HomeSliderShadowAnimationManager
import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope

class HomeFragmentHomeSliderShadowAnimationManagerInject(
		private val componentCallbacks: ComponentCallbacks,
		private val name: String,
		private val scope: Scope?,
		private val parameters: ParameterDefinition
) : Function0<HomeSliderShadowAnimationManager> {
	override fun invoke(): HomeSliderShadowAnimationManager {
		return componentCallbacks.getKoin().instanceRegistry
				.resolve(InstanceRequest(name, HomeSliderShadowAnimationManager::class, scope, parameters))
	}
}
