/*
 * Wires a GetTimestampLastConnectionInteractor for Koin, resolving its DateInfoMapper and
 * ISeatSharedPreferences from the registry of the stored module definition each time the function
 * is invoked.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.GetTimestampLastConnectionInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.DateInfoMapper
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("ClassName")
internal class GetTimestampLastConnectionInteractorDefinition(
		private val `$this$module`: ModuleDefinition
) : Function1<ParameterList, GetTimestampLastConnectionInteractor> {
	/**
	 * Nothing is read from p1; both types must be registered beforehand, and the lookups run
	 * mapper first, then preferences, each ending in a cast that throws on a mismatch.
	 */
	override fun invoke(p1: ParameterList): GetTimestampLastConnectionInteractor = GetTimestampLastConnectionInteractor(
			dateInfoMapper = `$this$module`.koinContext.instanceRegistry
					.resolve(InstanceRequest("", DateInfoMapper::class, null, emptyParameterDefinition()))as
					DateInfoMapper,
			seatSharedPreferences = `$this$module`.koinContext.instanceRegistry
					.resolve(InstanceRequest("", ISeatSharedPreferences::class, null, emptyParameterDefinition()))as
					ISeatSharedPreferences
	)
}
