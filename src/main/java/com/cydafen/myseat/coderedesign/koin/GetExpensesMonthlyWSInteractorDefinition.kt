/*
 * Factory function that Koin calls to build a GetExpensesMonthlyWSInteractor, resolving the
 * VehicleAdapter it needs through the registry of the module definition passed to the constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetExpensesMonthlyWSInteractor
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("ClassName")
internal class GetExpensesMonthlyWSInteractorDefinition(
		private val `$this$module`: ModuleDefinition
) : Function1<ParameterList, GetExpensesMonthlyWSInteractor> {
	/**
	 * The arguments in p1 go unused; resolution happens at each call, and a registry result of
	 * another type makes the cast throw.
	 */
	override fun invoke(p1: ParameterList): GetExpensesMonthlyWSInteractor = GetExpensesMonthlyWSInteractor(
			vehicleAdapter = `$this$module`.koinContext.instanceRegistry
					.resolve(InstanceRequest("", VehicleAdapter::class, null, emptyParameterDefinition()))as
					VehicleAdapter
	)
}
