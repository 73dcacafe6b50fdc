/*
 * Provides a ConnectionStateMapper when it is invoked. The lookup goes through the Koin registry
 * reachable from the ComponentCallbacks and uses the name, optional scope and parameter definition
 * fixed at construction. The lookup runs again on every call.
 */
package com.cydafen.myseat.coderedesign.presentation.home

import android.content.ComponentCallbacks
import com.cydafen.myseat.coderedesign.presentation.mapper.ConnectionStateMapper
import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope

class HomeFragmentConnectionStateMapperInject(
		private val componentCallbacks: ComponentCallbacks,
		private val name: String,
		private val scope: Scope?,
		private val parameters: ParameterDefinition
) : Function0<ConnectionStateMapper> {
	override fun invoke(): ConnectionStateMapper {
		return componentCallbacks.getKoin().instanceRegistry
				.resolve(InstanceRequest(name, ConnectionStateMapper::class, scope, parameters))
	}
}
