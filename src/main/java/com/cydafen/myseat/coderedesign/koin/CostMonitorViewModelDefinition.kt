/*
 * Assembles a CostMonitorViewModel for Koin from five dependencies taken out of the module's
 * instance registry: the monthly and annual expense interactors, their matching category mappers,
 * and DateUtils. Koin calls invoke each time it needs the view model. Every call repeats the five
 * lookups by class before calling the constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.costmonitor.CostMonitorViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Holds the module whose koinContext supplies every dependency; nothing is resolved until invoke
 * runs.
 */
internal class CostMonitorViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, CostMonitorViewModel> {
  /**
   * Arguments are positional: monthly interactor, annual interactor, month mapper, annual mapper,
   * DateUtils. The caller's ParameterList is unused. Each cast throws ClassCastException if the
   * registry returns another type.
   */
  override fun invoke(it: ParameterList): CostMonitorViewModel =
      com.cydafen.myseat.coderedesign.presentation.costmonitor.CostMonitorViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.GetMonthlyExpensesInteractor::class,
      null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.GetMonthlyExpensesInteractor,
      thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.GetAnnualExpensesInteractor::class,
      null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.GetAnnualExpensesInteractor,
      thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.presentation.mapper.MonthCategoriesMapper::class, null,
      emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.presentation.mapper.MonthCategoriesMapper,
      thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.presentation.mapper.AnnualCategoriesMapper::class, null,
      emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.presentation.mapper.AnnualCategoriesMapper,
      thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.presentation.utils.DateUtils::class, null,
      emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.presentation.utils.DateUtils)
}
