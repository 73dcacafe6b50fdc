/*
 * Builds a PredictiveMaintenanceServiceViewModel for Koin from two registry lookups: the
 * maintenance service interactor and a PredictiveMaintenanceMapper from the domain mapper package.
 * Both are resolved by class inside invoke, so both must be resolvable from the module's context
 * when Koin asks for the view model.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.maintenance.PredictiveMaintenanceServiceViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class PredictiveMaintenanceServiceViewModelDefinition(
  private val thisModule: ModuleDefinition
) : Function1<ParameterList, PredictiveMaintenanceServiceViewModel> {
  /**
   * Passes the interactor first and the mapper second, matching the constructor. The ParameterList
   * is ignored.
   */
  override fun invoke(it: ParameterList): PredictiveMaintenanceServiceViewModel =
      com.cydafen.myseat.coderedesign.presentation.maintenance.PredictiveMaintenanceServiceViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.domain.interactors.maintenance.GetMaintenanceServiceInteractor::class,
      null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.interactors.maintenance.GetMaintenanceServiceInteractor,
      thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.domain.mapper.PredictiveMaintenanceMapper::class, null,
      emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.mapper.PredictiveMaintenanceMapper)
}
