/*
 * Constructs a GetExpensesYearlyWSInteractor for Koin, fetching its VehicleAdapter from the
 * koinContext instance registry of the module definition stored at construction.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetExpensesYearlyWSInteractor
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("ClassName")
internal class GetExpensesYearlyWSInteractorDefinition(
		private val `$this$module`: ModuleDefinition
) : Function1<ParameterList, GetExpensesYearlyWSInteractor> {
	/**
	 * p1 is never read; the lookup runs on every invoke, so the adapter must be registered before
	 * this factory is first called.
	 */
	override fun invoke(p1: ParameterList): GetExpensesYearlyWSInteractor = GetExpensesYearlyWSInteractor(
			vehicleAdapter = `$this$module`.koinContext.instanceRegistry
					.resolve(InstanceRequest("", VehicleAdapter::class, null, emptyParameterDefinition()))as
					VehicleAdapter
	)
}
