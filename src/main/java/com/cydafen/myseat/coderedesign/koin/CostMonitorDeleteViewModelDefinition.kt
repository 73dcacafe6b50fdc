/*
 * Creates a CostMonitorDeleteViewModel for Koin from one dependency, the DeleteExpenseInteractor,
 * which is found in the module's instance registry by class.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.costmonitor.CostMonitorDeleteViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class CostMonitorDeleteViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, CostMonitorDeleteViewModel> {
  /**
   * Reads no caller arguments. The resolved instance is cast to DeleteExpenseInteractor, so a
   * registry entry of another type throws ClassCastException here.
   */
  override fun invoke(it: ParameterList): CostMonitorDeleteViewModel =
      com.cydafen.myseat.coderedesign.presentation.costmonitor.CostMonitorDeleteViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.DeleteExpenseInteractor::class,
      null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.DeleteExpenseInteractor)
}
