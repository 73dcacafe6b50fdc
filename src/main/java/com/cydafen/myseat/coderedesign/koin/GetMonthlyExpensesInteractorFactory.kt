/*
 * Builds a GetMonthlyExpensesInteractor for Koin. Each invoke resolves a
 * GetMonthlyExpensesRepository from the registry of the module's Koin context and wraps it in a
 * new interactor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.GetMonthlyExpensesInteractor
import com.cydafen.myseat.coderedesign.domain.repository.costmonitor.GetMonthlyExpensesRepository
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetMonthlyExpensesInteractorFactory(private val module: ModuleDefinition) :
        Function1<ParameterList, GetMonthlyExpensesInteractor> {
    override operator fun invoke(it: ParameterList): GetMonthlyExpensesInteractor {
        val overrideModule: ModuleDefinition = module
        val parameterDefinition = emptyParameterDefinition()
        // Only the repository class identifies the lookup, and the parameter definition is empty,
        // so the caller's ParameterList is dropped. Failures from resolve or the cast propagate
        // unhandled.
        val instance = overrideModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetMonthlyExpensesRepository::class, null, parameterDefinition)) as GetMonthlyExpensesRepository
        return GetMonthlyExpensesInteractor(instance)
    }
}
