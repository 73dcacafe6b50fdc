/*
 * Creates a GetAddExpenseInteractor when Koin invokes this function, wiring in the VehicleAdapter
 * resolved from the held module definition's registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.expense.GetAddExpenseInteractor
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("ClassName")
internal class GetAddExpenseInteractorDefinition(
		private val `$this$module`: ModuleDefinition
) : Function1<ParameterList, GetAddExpenseInteractor> {
	/**
	 * No parameters are read from p1; the resolved instance must be a VehicleAdapter or the cast
	 * throws ClassCastException.
	 */
	override fun invoke(p1: ParameterList): GetAddExpenseInteractor = GetAddExpenseInteractor(
			vehicleAdapter = `$this$module`.koinContext.instanceRegistry
					.resolve(InstanceRequest("", VehicleAdapter::class, null, emptyParameterDefinition()))as
					VehicleAdapter
	)
}
