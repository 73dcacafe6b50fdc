/*
 * Creates a GetTimestampLastConnectionAlertsInteractor for Koin from two dependencies, a
 * DateInfoMapper and an ISeatSharedPreferences, both resolved from the instance registry of the
 * module definition passed in at construction.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.GetTimestampLastConnectionAlertsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.DateInfoMapper
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("ClassName")
internal class GetTimestampLastConnectionAlertsInteractorDefinition(
		private val `$this$module`: ModuleDefinition
) : Function1<ParameterList, GetTimestampLastConnectionAlertsInteractor> {
	/**
	 * p1 is ignored; the mapper is resolved before the preferences, since named arguments are
	 * evaluated in written order, and either cast throws if the registry returns a different type.
	 */
	override fun invoke(p1: ParameterList): GetTimestampLastConnectionAlertsInteractor = GetTimestampLastConnectionAlertsInteractor(
			dateInfoMapper = `$this$module`.koinContext.instanceRegistry
					.resolve(InstanceRequest("", DateInfoMapper::class, null, emptyParameterDefinition()))as
					DateInfoMapper,
			seatSharedPreferences = `$this$module`.koinContext.instanceRegistry
					.resolve(InstanceRequest("", ISeatSharedPreferences::class, null, emptyParameterDefinition()))as
					ISeatSharedPreferences
	)
}
