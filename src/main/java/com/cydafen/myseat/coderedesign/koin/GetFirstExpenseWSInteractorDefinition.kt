/*
 * Produces a GetFirstExpenseWSInteractor whenever Koin invokes this function, with the
 * VehicleAdapter taken from the registry behind the module definition it was created with.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetFirstExpenseWSInteractor
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("ClassName")
internal class GetFirstExpenseWSInteractorDefinition(
		private val `$this$module`: ModuleDefinition
) : Function1<ParameterList, GetFirstExpenseWSInteractor> {
	/**
	 * Ignores p1 and casts the resolved object to VehicleAdapter, which throws ClassCastException
	 * on a mismatched type.
	 */
	override fun invoke(p1: ParameterList): GetFirstExpenseWSInteractor = GetFirstExpenseWSInteractor(
			vehicleAdapter = `$this$module`.koinContext.instanceRegistry
					.resolve(InstanceRequest("", VehicleAdapter::class, null, emptyParameterDefinition()))as
					VehicleAdapter
	)
}
