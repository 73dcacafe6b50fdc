/*
 * Builds a GetSignalsFromDbInteractor for Koin, supplying the DongleMetricsManager it depends on
 * by resolving that type in the held module definition's instance registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.GetSignalsFromDbInteractor
import com.cydafen.myseat.database.managers.DongleMetricsManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("ClassName")
internal class GetSignalsFromDbInteractorDefinition(
		private val `$this$module`: ModuleDefinition
) : Function1<ParameterList, GetSignalsFromDbInteractor> {
	/**
	 * p1 goes unused; the manager must be registered before the first call, and the cast throws if
	 * another type comes back.
	 */
	override fun invoke(p1: ParameterList): GetSignalsFromDbInteractor = GetSignalsFromDbInteractor(
			dongleMetricsManager = `$this$module`.koinContext.instanceRegistry
					.resolve(InstanceRequest("", DongleMetricsManager::class, null, emptyParameterDefinition()))as
					DongleMetricsManager
	)
}
