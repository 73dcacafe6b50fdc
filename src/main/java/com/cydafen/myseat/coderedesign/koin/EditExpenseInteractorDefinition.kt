/*
 * Builds an EditExpenseInteractor as a Koin factory function, taking its VehicleAdapter from the
 * instance registry of the module context held since construction.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.expense.EditExpenseInteractor
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("ClassName")
internal class EditExpenseInteractorDefinition(
		private val `$this$module`: ModuleDefinition
) : Function1<ParameterList, EditExpenseInteractor> {
	/**
	 * p1 is ignored; each call resolves the adapter afresh, and the cast throws if the registry
	 * returns another type.
	 */
	override fun invoke(p1: ParameterList): EditExpenseInteractor = EditExpenseInteractor(
			vehicleAdapter = `$this$module`.koinContext.instanceRegistry
					.resolve(InstanceRequest("", VehicleAdapter::class, null, emptyParameterDefinition()))as
					VehicleAdapter
	)
}
