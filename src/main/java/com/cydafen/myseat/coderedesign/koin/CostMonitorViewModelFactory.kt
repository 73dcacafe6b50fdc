/*
 * Builds a CostMonitorViewModel for Koin from three web-service expense interactors fetched from
 * the module's instance registry. Each invoke call creates a new view model and resolves the
 * dependencies again, so nothing is cached by this factory itself.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetExpensesMonthlyWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetExpensesYearlyWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetFirstExpenseWSInteractor
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.CostMonitorViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Implements Function1 so that Koin can call it with the injection parameters of a request.
 */
internal class CostMonitorViewModelFactory(private val thisModule: ModuleDefinition):Function1<ParameterList, CostMonitorViewModel>{
    /**
     * Ignores the incoming parameters. It resolves the first-expense, yearly and monthly
     * interactors in that order, casting each to its type. A cast failure or unresolved class
     * aborts construction before the view model exists.
     */
    override fun invoke(it: ParameterList): CostMonitorViewModel = CostMonitorViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetFirstExpenseWSInteractor::class, null, emptyParameterDefinition())) as GetFirstExpenseWSInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetExpensesYearlyWSInteractor::class, null, emptyParameterDefinition())) as GetExpensesYearlyWSInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetExpensesMonthlyWSInteractor::class, null, emptyParameterDefinition())) as GetExpensesMonthlyWSInteractor)}
